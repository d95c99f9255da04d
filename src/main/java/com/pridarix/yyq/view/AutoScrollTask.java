/*
 * TimerTask for AutoScrollViewPager; AutoScrollHandler turns each message it posts into one page
 * step forward.
 */
package com.pridarix.yyq.view;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
	final AutoScrollViewPager pager;

	AutoScrollTask(AutoScrollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so it only posts message 100 to the view's handler.
		pager.handler.sendEmptyMessage(100);
	}
}
