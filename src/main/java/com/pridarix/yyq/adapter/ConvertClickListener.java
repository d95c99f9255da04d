/*
 * Click handler for an order badge that offers conversion. It passes the captured order id, the
 * clicked view as a TextView, the row position and the adapter's fragment manager to
 * OrderAdapter.confirmConvertToSpare.
 */
package com.pridarix.yyq.adapter;

import android.view.View;
import android.widget.TextView;

import com.pridarix.yyq.bean.OrderSimple;

class ConvertClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    private final OrderSimple order;
    private final int position;

    ConvertClickListener(OrderAdapter adapter, OrderSimple order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmConvertToSpare(adapter.fragmentManager, order.getId(), (TextView) v, position);
    }
}
