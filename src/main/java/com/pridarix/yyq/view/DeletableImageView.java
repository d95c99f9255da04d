/*
 * Shows one image with a delete button, found by ids img_pic and img_delete among its children. On
 * attach outside edit mode, it binds those views, loads imageUri through ImageLoader and wires the
 * button, whose click hands this view to the ImageRemoveCallback. setImageUri therefore has to
 * come before attach; later calls change getImageUri but not the shown image.
 */
package com.pridarix.yyq.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridarix.yyq.R;

public class DeletableImageView extends RelativeLayout implements
		View.OnClickListener {
	private ImageView imagePic;
	private ImageView deleteButton;
	private Uri imageUri;
	
	private int position;

	public DeletableImageView(Context context) {
		super(context);
	}


	public DeletableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void init() {
		bindViews();
		setListeners();
	}

	private ImageRemoveCallback deleteListener;

	private void bindViews() {
		imagePic = (ImageView) findViewById(R.id.img_pic);
		deleteButton = (ImageView) findViewById(R.id.img_delete);
		// String concatenation turns a null uri into the text "null".
		ImageLoader.getInstance()
				.displayImage(imageUri + "", getImagePic());
	}

	private void setListeners() {

		deleteButton.setOnClickListener(this);

	}

	/**
	 * 获取图片控件
	 */
	public ImageView getImagePic() {
		// Found on demand: callers display into it before the view is attached.
		return (ImageView) findViewById(R.id.img_pic);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setDeleteListener(ImageRemoveCallback deleteListener) {
		this.deleteListener = deleteListener;
	}

	public Uri getImageUri() {
		return imageUri;
	}

	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			super.onAttachedToWindow();
			init();
		}
	}

	@Override
	public void onClick(View v) {
		// Only img_delete is handled, and nothing happens without a delete listener.
		switch (v.getId()) {
		case R.id.img_delete:
			if (deleteListener != null) {
				deleteListener.onRemove(this);
			}
			break;
		default:
			break;
		}
	}
}
