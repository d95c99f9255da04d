/*
 * Sends the user from the application result screen back to a new seller enter form to change and
 * resubmit. The intent carries no earlier data.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

/**
 * 重新修改信息进行提交
 * 
 * 
 */
class EnterAgainClickListener implements android.view.View.OnClickListener {
	final SellerEnterResultActivity activity;

	EnterAgainClickListener(SellerEnterResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SellerEnterActivity.class);
		activity.startActivity(intent);
	}
}
