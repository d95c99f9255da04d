/*
 * Runs on the Looper of the thread that created it. Every message is judged only by its obj,
 * whatever its what code.
 */
package com.pridarix.yyq.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Reports the payment service's answer: paid returns RESULT_OK to the opener and closes the
 * screen; unpaid stays here and says so.
 */
class PayHandler extends Handler {

	final Pay activity;

	PayHandler(Pay activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only an obj equal to Boolean.TRUE counts as paid. False, null or any other object takes
		// the unpaid branch.
		if (Boolean.TRUE.equals(msg.obj)) {
			activity.showToast("支付成功");
			activity.setResult(Activity.RESULT_OK, new Intent());
			activity.finish();
		} else {
			activity.showToast("订单未支付");
		}
	}
}
