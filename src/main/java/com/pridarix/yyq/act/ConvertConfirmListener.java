/*
 * Both the order id and the TextView are fixed when the listener is built, so one listener serves
 * one order's confirmation. loadMore, the interface's other method, is left empty.
 */
package com.pridarix.yyq.act;

import android.widget.TextView;

import com.pridarix.yyq.fragment.PullRefreshCallback;

/**
 * Dialog listener: refresh() (确定) sends the conversion of the order into a 待用品.
 */
class ConvertConfirmListener implements PullRefreshCallback {

	final OrderDetailActivity activity;
	private final String orderId;
	private final TextView view;

	ConvertConfirmListener(OrderDetailActivity activity, String orderId, TextView view) {
		this.activity = activity;
		this.orderId = orderId;
		this.view = view;
	}

	@Override
	public void refresh() {
		activity.sendConvertRequest(orderId, view);
	}

	@Override
	public void loadMore() {

	}
}
