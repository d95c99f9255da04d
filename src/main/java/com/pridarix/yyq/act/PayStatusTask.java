/*
 * Uses what code 2, where PaySignTask uses 1. PayHandler ignores the code, so an unpaid status
 * shows the same message.
 */
package com.pridarix.yyq.act;

import billing.PaymentService;

/**
 * Asks the payment service whether the order is paid and posts the answer to the screen's handler.
 */
class PayStatusTask implements Runnable {

	final Pay activity;

	PayStatusTask(Pay activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(2, PaymentService.isPaid()).sendToTarget();
	}
}
