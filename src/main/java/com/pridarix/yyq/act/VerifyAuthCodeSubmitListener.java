/*
 * On submit, this reads the entered code and, if it is not empty, asks the activity to verify it
 * together with the stored phoneNumber. An empty entry shows a toast and stops there.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;
import android.view.View;

class VerifyAuthCodeSubmitListener implements View.OnClickListener {

    final VerifyAuthCodeActivity activity;

    VerifyAuthCodeSubmitListener(VerifyAuthCodeActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        String authCode = activity.getInputText(activity.authCodeEdit);

		if (TextUtils.isEmpty(authCode)) {
            activity.showToast("");
			return;
		}
		// 验证码验证
        activity.verifyAuthCode(activity.phoneNumber, authCode);
	}
	
}
