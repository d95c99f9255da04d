/*
 * Forwards the click to Pay.fetchPayInfo and does nothing else itself.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * The Alipay row: fetches the pay info, which starts the payment.
 */
class PayClickListener implements View.OnClickListener {

	final Pay activity;

	PayClickListener(Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fetchPayInfo();
	}
}
