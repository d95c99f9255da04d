/*
 * Opens OrderDetailActivity for the clicked order, passing its id under "orderId" and the row
 * position under "position", and starts it from the adapter's context. OrderAdapter uses it for
 * every badge whose type is not 1.
 */
package com.pridarix.yyq.adapter;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.OrderDetailActivity;
import com.pridarix.yyq.bean.OrderSimple;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    private final OrderSimple order;
    private final int position;

    OrderDetailClickListener(OrderAdapter adapter, OrderSimple order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        intent.putExtra("orderId", order.getId());
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
