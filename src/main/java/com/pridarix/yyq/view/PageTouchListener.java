/*
 * Attached to each page: a touch down calls stopAutoScroll and the end of the gesture calls
 * startAutoScroll on the shared pager.
 */
package com.pridarix.yyq.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the auto scroll while a finger is on a page.
 */
class PageTouchListener implements View.OnTouchListener {
	final AutoScrollViewPager pager;

	PageTouchListener(AutoScrollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pager.stopAutoScroll();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			pager.startAutoScroll();
		}
		// The click still goes to the page's click listener.
		return false;
	}
}
