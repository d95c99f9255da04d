/*
 * Restarts the location client of the receiver's activity, so the next result arrives again
 * through LocationReceiver.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * 点击重新定位提示
 * 
 * 
 */
class RetryLocationClickListener implements android.view.View.OnClickListener {
	final LocationReceiver receiver;

	RetryLocationClickListener(LocationReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void onClick(View v) {
		receiver.activity.locationClient.start();
	}
}
