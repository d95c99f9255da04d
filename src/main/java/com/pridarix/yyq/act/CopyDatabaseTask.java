/*
 * Runnable that has MainActivity copy its database, passing the application context rather than
 * the activity.
 */
package com.pridarix.yyq.act;

/** Copies the region database off the main thread at start. */
class CopyDatabaseTask implements Runnable {
	final MainActivity activity;

	CopyDatabaseTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.copyDatabase(activity.getApplicationContext());
	}
}
