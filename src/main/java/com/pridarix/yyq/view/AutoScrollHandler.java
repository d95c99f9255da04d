/*
 * Handler for AutoScrollTask's message 100; it moves the inner viewPager of AutoScrollViewPager
 * one page ahead.
 */
package com.pridarix.yyq.view;

import android.os.Handler;
import android.os.Message;

/**
 * Turns to the next page (back to the first after the last) on each timer tick.
 */
class AutoScrollHandler extends Handler {
	final AutoScrollViewPager pager;

	AutoScrollHandler(AutoScrollViewPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100 && pager.adapter != null && pager.adapter.getCount() > 1) {
			// Example: 4 pages at item 3 gives (3 + 1) % 4 = 0; a single page never moves because
			// of the count check.
			pager.viewPager.setCurrentItem((pager.viewPager.getCurrentItem() + 1) % pager.adapter.getCount());
		}
	}
}
