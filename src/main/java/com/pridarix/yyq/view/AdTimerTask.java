/*
 * TimerTask for AdView; AdViewHandler treats each message it posts as one step forward.
 */
package com.pridarix.yyq.view;

import java.util.TimerTask;

class AdTimerTask extends TimerTask {
	final AdView adView;

	AdTimerTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so it only posts message 100 to the view's handler.
		adView.handler.sendEmptyMessage(100);
	}
}
