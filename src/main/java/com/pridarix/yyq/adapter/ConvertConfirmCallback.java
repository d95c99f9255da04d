/*
 * Dialog listener that carries an order id, a badge TextView and a row position from the
 * confirmation dialog to OrderAdapter.submitConvertToSpare. refresh sends the request and loadMore
 * does nothing.
 */
package com.pridarix.yyq.adapter;

import android.widget.TextView;

import com.pridarix.yyq.fragment.PullRefreshCallback;

class ConvertConfirmCallback implements PullRefreshCallback {
    final OrderAdapter adapter;
    private final String orderId;
    private final TextView view;
    private final int position;

    ConvertConfirmCallback(OrderAdapter adapter, String orderId, TextView view, int position) {
        this.adapter = adapter;
        this.orderId = orderId;
        this.view = view;
        this.position = position;
    }

    @Override
    public void refresh() {
        adapter.submitConvertToSpare(orderId, view, position);
    }

    @Override
    public void loadMore() {

    }
}
