/*
 * Fragment that shows an item's description text and up to three images. The factory methods store
 * the description and an optional URL array in the arguments Bundle. onCreateView reads them back,
 * fills the image slots in order, and gives every shown image a click listener that receives the
 * full URL array and a position.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.tools.ImageLoaderHelper;

/** 商品介绍碎片:图片，简介描述 */
public class ItemDescriptionFragment extends Fragment {
	/**
	 * Three image slots; URLs beyond the third are ignored.
	 */
	private ImageView[] images = new ImageView[3];

	/**
	 * Without images all three slots keep their layout visibility.
	 */
	public static ItemDescriptionFragment newInstance(String des) {
		return newInstance(des, null);
	}

	public static ItemDescriptionFragment newInstance(String des,
			String[] imgUrls) {
		Bundle arg = new Bundle();
		arg.putString("des", des);
		// putStringArray accepts null, and onCreateView treats a null array the same as an empty
		// one.
		arg.putStringArray("image", imgUrls);
		ItemDescriptionFragment fragment = new ItemDescriptionFragment();
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so layout parameters on the layout's root element are not
		// resolved against container.
		View rootView = inflater.inflate(R.layout.fragment_item_description,
				null);
		TextView desView = (TextView) rootView.findViewById(R.id.txt_des);
		ImageView img1 = (ImageView) rootView.findViewById(R.id.img1);
		ImageView img2 = (ImageView) rootView.findViewById(R.id.img2);
		ImageView img3 = (ImageView) rootView.findViewById(R.id.img3);
		images[0] = img1;
		images[1] = img2;
		images[2] = img3;
		// Needs the arguments set by newInstance; both keys are read from this Bundle.
		Bundle bundle = getArguments();
		String des = bundle.getString("des");
		String[] imgUrls = bundle.getStringArray("image");
		// 添加图片
		if (imgUrls != null && imgUrls.length > 0) {
			// The click listener gets a 1-based position: the first image passes 1.
			for (int i = 0; i < imgUrls.length; i++) {
				// Example: five URLs fill slots 0 to 2, the fourth and fifth are skipped, yet each
				// listener still gets all five URLs.
				if (i < images.length) {
					final ImageView image = images[i];
					// Slots without a URL keep the visibility the layout gives them.
					image.setVisibility(View.VISIBLE);
					// Placeholder set before the image load is requested.
					image.setImageResource(R.drawable.ic_launcher);
					ImageLoaderHelper.displayMiddle(imgUrls[i], image);
					image.setOnClickListener(new ImageScanClickListener(this,
							imgUrls, i + 1));
				}
			}
		}
		// A null or empty description shows the fallback text.
		desView.setText(TextUtils.isEmpty(des) ? "暂无介绍" : des);
		return rootView;
	}
}
