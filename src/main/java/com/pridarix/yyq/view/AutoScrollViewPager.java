/*
 * Builds an image carousel inside a layout that must contain a ViewPager with id vp and a
 * LinearLayout with id ll_dot_container. setData creates one CENTER_CROP ImageView page per
 * non-null URL and loads it through ImageLoaderHelper. It hands the pages to AutoScrollVpAdapter
 * and adds one indicator dot per list entry, and onPageSelected then repaints the dots. Timed
 * paging runs an AutoScrollTask on a Timer, but only after setAutoScroll(true), so that flag must
 * be set before setData or before the window becomes visible. Visibility loss and detach cancel
 * the timer.
 */
package com.pridarix.yyq.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.AutoScrollVpAdapter;
import com.pridarix.yyq.tools.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AutoScrollViewPager extends RelativeLayout implements
		ViewPager.OnPageChangeListener {

	/**
	 * Repeat period in ms for AutoScrollTask; it is read only when startAutoScroll schedules, so
	 * setInterval affects the next start.
	 */
	private long interval = 10 * 1000;

	private List<String> urls = new ArrayList<String>();

	boolean looping;
	private List<ImageView> imageViews;
	AutoScrollVpAdapter adapter;
	ViewPager viewPager;
	private LinearLayout dotContainer;
	private Timer timer;
	private boolean autoScroll;
	ImageClickListener pageListener;

	Handler handler = new AutoScrollHandler(this);

	/**
	 * Rebuilds the indicator from scratch: dot 0 starts selected, and each dot is spaced by a 10
	 * px left margin.
	 */
	private void addDots(int count) {
		dotContainer.removeAllViews();
		ImageView dot;
		for (int i = 0; i < count; i++) {
			dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 10;
			dot.setLayoutParams(lp);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.ic_dian_selected);
			} else {
				dot.setBackgroundResource(R.drawable.ic_dian_normal);
			}
			dotContainer.addView(dot, i);
		}
	}

	/**
	 * Marks only the dot at index; an index past the last dot leaves every dot normal.
	 */
	private void selectDot(int index) {
		int dotCount = dotContainer.getChildCount();
		for (int i = 0; i < dotCount; i++) {
			if (i == index) {
				dotContainer.getChildAt(i).setBackgroundResource(
						R.drawable.ic_dian_selected);
			} else {
				dotContainer.getChildAt(i).setBackgroundResource(
						R.drawable.ic_dian_normal);
			}
		}
	}

	/**
	 * Each page is tagged with its URL and gets its own click and touch listener objects built
	 * with this. A fresh adapter replaces the old one on every call. Auto-scroll is requested only
	 * when the list has more than one entry.
	 */
	private void setupPages(List<String> data) {
		if (imageViews == null) {
			imageViews = new ArrayList<ImageView>();
		}
		imageViews.clear();
		if (data != null) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			for (String url : data) {
				if (url == null) {
					continue;
				}
				ImageView page = new ImageView(getContext());
				page.setTag(url);
				page.setLayoutParams(lp);
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.setImageResource(R.drawable.ic_launcher);
				ImageLoaderHelper.display(url, page);
				imageViews.add(page);// 把新创建的加进来的图片放到List对象中
				page.setOnClickListener(new PageClickListener(this, data, url));
				page.setOnTouchListener(new PageTouchListener(this));
			}
		}
		adapter = new AutoScrollVpAdapter(imageViews, getContext());
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (data.size() > 1) {
			startAutoScroll();
		}
	}

	private int getScreenWidth() {
		WindowManager m = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽度
		return d.getWidth();
	}

	/**
	 * Cancels any running timer first, so this method keeps at most one AutoScrollTask schedule
	 * live; the task then runs after 3 s and every interval ms. Does nothing while autoScroll is
	 * false.
	 */
	public void startAutoScroll() {
		if (autoScroll) {
			stopAutoScroll();
			timer = new Timer();
			timer.schedule(new AutoScrollTask(this), 3000, interval);
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setPageListener(ImageClickListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Child views are looked up only while viewPager is still null. Null or empty data leaves the
	 * current pages and dots as they are.
	 */
	public void setData(List<String> data) {
		urls.clear();
		if (viewPager == null) {
			initViews();
		}
		if (data != null && data.size() > 0) {
			setupPages(data);
			addDots(data.size());
		}
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

	/**
	 * Leaves the cancelled Timer in the field; repeated calls do no harm, since cancelling a
	 * cancelled Timer does nothing.
	 */
	public void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sizes the pager as a square of the screen width, e.g. 1080 px wide gives 1080 x 1080, and
	 * installs ZoomOutPageTransformer. The cast assumes the pager's layout params are
	 * RelativeLayout ones. This runs on every attach, and setData also calls it if no attach has
	 * happened yet.
	 */
	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer(this));
		dotContainer = (LinearLayout) findViewById(R.id.ll_dot_container);
		LayoutParams lp = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();
		lp.width = getScreenWidth();
		lp.height = lp.width;
		viewPager.setLayoutParams(lp);
		Log.e("lp", "" + lp.height);
		viewPager.setOnPageChangeListener(this);
	}

	public void release() {
		stopAutoScroll();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	

	@Override
	protected void onAttachedToWindow() {
		if(!isInEditMode()){
			super.onAttachedToWindow();
			initViews();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		release();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Ties timed paging to window visibility; startAutoScroll still checks autoScroll, so a
		// view with it turned off stays still.
		if (visibility == View.VISIBLE) {
			startAutoScroll();
		} else {
			stopAutoScroll();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the indicator in step with each newly selected page.
		selectDot(index);
	}
}
