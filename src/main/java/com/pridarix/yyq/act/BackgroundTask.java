package com.pridarix.yyq.act;

/** Copies the region database off the main thread at start. */
class BackgroundTask implements Runnable {
	final MainActivity activity;

	BackgroundTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.copyDatabase(activity.getApplicationContext());
	}
}
