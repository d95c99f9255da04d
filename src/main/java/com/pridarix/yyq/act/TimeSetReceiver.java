/*
 * Broadcast receiver held by MainActivity. Any broadcast it receives, whatever the intent,
 * triggers the activity's syncServerTime.
 */
package com.pridarix.yyq.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Syncs the server clock offset again when the device time is changed. */
class TimeSetReceiver extends BroadcastReceiver {
	final MainActivity activity;

	TimeSetReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.syncServerTime();
	}
}
