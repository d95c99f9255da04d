/*
 * Carries one signed order string from Pay to PaymentService.pay.
 */
package com.pridarix.yyq.act;

import billing.PaymentService;

/**
 * Hands the signed order to the payment service (off the main thread) and posts its answer,
 * a Boolean paid, to the screen's handler.
 */
class PaySignTask implements Runnable {

	final Pay activity;
	private final String payInfo;

	PaySignTask(Pay activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		boolean paid = PaymentService.pay(payInfo);
		// Uses what code 1. The boolean is autoboxed into obj, which is all PayHandler reads.
		activity.handler.obtainMessage(1, paid).sendToTarget();
	}
}
