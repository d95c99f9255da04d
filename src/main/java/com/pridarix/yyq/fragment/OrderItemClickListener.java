/*
 * Opens order details for the tapped row, sending the order id as "orderId" and the row's list
 * position as "position".
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.OrderDetailActivity;
import com.pridarix.yyq.bean.OrderSimple;

import zrc.widget.ZrcListView;
import zrc.widget.z;

class OrderItemClickListener implements z {

    final OrderFragment fragment;

    OrderItemClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ZrcListView lv, View v, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        // The row object is cast to OrderSimple. The position is sent unchanged, so the receiver
        // gets the same index the list used.
        intent.putExtra("orderId", ((OrderSimple) lv.f(position)).getId());
        intent.putExtra("position", position);
        fragment.startActivity(intent);
    }
}
