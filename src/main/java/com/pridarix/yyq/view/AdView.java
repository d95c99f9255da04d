/*
 * Shows a list of image URLs one at a time in an ImageSwitcher found among its children by id
 * img_switch. Horizontal swipes step between the images, and taps go to a click listener.
 * setImages stores the list, shows entry 0, and replaces the Timer with one that runs AdTimerTask
 * after 10 s and then every interval ms; attach and detach cancel and recreate that timer. The
 * field index marks the shown entry and is shared, through this, with the handler, timer task and
 * click listener objects.
 */
package com.pridarix.yyq.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.pridarix.yyq.R;
import com.pridarix.yyq.tools.ImageLoaderHelper;

import java.util.List;
import java.util.Timer;

public class AdView extends LinearLayout implements
		View.OnTouchListener, ViewSwitcher.ViewFactory {
	private ImageSwitcher imageSwitcher;
	List<String> images;
	private Timer timer;
	private long interval = 10 * 1000;
	private float downX;
	OnItemSelectListener listener;
	
	int index = 0;
	Handler handler = new AdViewHandler(this);

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context) {
		super(context, null);
	}

	/**
	 * Called from setImages and from each attach; the null check sets the factory and touch
	 * listener only once. It requires a child with id img_switch.
	 */
	private void initViews() {
		if (imageSwitcher == null) {
			imageSwitcher = (ImageSwitcher) findViewById(R.id.img_switch);
			imageSwitcher.setFactory(this);
			imageSwitcher.setOnTouchListener(this);
		}
	}

	/**
	 * Sets the placeholder icon, then hands the URL to ImageLoaderHelper with the switcher's
	 * current ImageView. It also keeps index inside [0, size-1]: with 3 images and index 5 it
	 * becomes 2, and an empty list gives -1 and then 0.
	 */
	void showImage(String imageUrl) {
		imageSwitcher.setImageResource(R.drawable.ic_launcher);
		if (index >= images.size()) {
			index = images.size() - 1;
		}

		if (index < 0) {
			index = 0;
		}
		ImageLoaderHelper.displayAd(imageUrl, (ImageView) imageSwitcher.getCurrentView());
	}

	private int getScreenWidth() {
		WindowManager m = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽度
		return d.getWidth();
	}
	
	public void setListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Restarts the timer even when the list is null or empty, and shows the first entry only when
	 * there is one. It also installs AdClickListener, which performClick in onTouch reaches.
	 */
	public void setImages(List<String> imageUris) {
		initViews();
		this.images = imageUris;
		if (timer != null) {
			timer.purge();
			timer.cancel();
		}
		if (imageUris != null && imageUris.size() > 0) {
			// The first ad is shown, so a tap must report index 0 again.
			index = 0;
			showImage(imageUris.get(0));
		}

		timer = new Timer();
		timer.schedule(new AdTimerTask(this), 10 * 1000, interval);
		setOnClickListener(new AdClickListener(this));
	}

	@Override
	public View makeView() {
		ImageView i = new ImageView(getContext());
		i.setImageResource(R.drawable.ic_launcher);

		i.setLayoutParams(new ImageSwitcher.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Each switcher child is as wide as the screen, with height width*405/640: a 1080 px
		// screen gives 1080 x 683, since integer division drops the fraction. These params replace
		// the ones set just above.
		lp.width = getScreenWidth();
		lp.height = lp.width * 405 / 640;
		i.setLayoutParams(lp);
		i.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return i;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initViews();
		// A detach cancels the timer, so a banner that already has its images starts a new one.
		if (timer != null) {
			timer.cancel();
			timer = new Timer();
			timer.schedule(new AdTimerTask(this), 10 * 1000, interval);
		}
	}

	/**
	 * Only cancels here; a cancelled Timer cannot schedule again, which is why onAttachedToWindow
	 * builds a new one.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float curX = event.getX();
			if(curX - downX > 100 && images != null){
				index = Math.max(index - 1, 0);
				if (index < images.size() && index >= 0) {
					showImage(images.get(index));
				}
			}
			if (curX - downX < -100 && images != null) {
				index = Math.min(index + 1, images.size() - 1);
				if (index < images.size() && index >= 0) {
					showImage(images.get(index));
				}
			}
			
			if(Math.abs(curX - downX) < 100){
				performClick();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
