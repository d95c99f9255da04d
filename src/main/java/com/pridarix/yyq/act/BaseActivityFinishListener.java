/*
 * This implements ActivityFinishCallback so that onFinish closes the given activity by calling
 * finish.
 */
package com.pridarix.yyq.act;

import com.pridarix.yyq.view.ActivityFinishCallback;

class BaseActivityFinishListener implements ActivityFinishCallback {

    final BaseActivity activity;

    BaseActivityFinishListener(BaseActivity activity){
        this.activity = activity;
    }

	@Override
	public void onFinish() {
        activity.finish();
	}

}
