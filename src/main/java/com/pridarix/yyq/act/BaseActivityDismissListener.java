/*
 * This turns a dialog's dismiss event into a call to the given DismissCallback. Its onDismissed
 * runs each time the dialog is dismissed.
 */
package com.pridarix.yyq.act;

import android.content.DialogInterface;

class BaseActivityDismissListener implements DialogInterface.OnDismissListener {

    final BaseActivity activity;
    private final DismissCallback callback;

    BaseActivityDismissListener(BaseActivity activity, DismissCallback callback){
        this.activity = activity;
        this.callback = callback;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
        callback.onDismissed();
	}

}
