/*
 * A click listener that asks the verification screen to send the auth code again.
 */
package com.pridarix.yyq.act;

import android.view.View;

class VerifyAuthCodeResendListener implements View.OnClickListener {

    final VerifyAuthCodeActivity activity;

    VerifyAuthCodeResendListener(VerifyAuthCodeActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.resendAuthCode();
	}
	
}
