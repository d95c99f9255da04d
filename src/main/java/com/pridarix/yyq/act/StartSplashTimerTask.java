/*
 * This timer task marks the splash delay as over and then asks the start activity to move on.
 */
package com.pridarix.yyq.act;

import java.util.TimerTask;

class StartSplashTimerTask extends TimerTask {

    final StartActivity activity;

    StartSplashTimerTask(StartActivity activity){
        this.activity = activity;
    }

	@Override
	public void run() {
        activity.timeUp = true;
        activity.goNext();
	}
	
}
