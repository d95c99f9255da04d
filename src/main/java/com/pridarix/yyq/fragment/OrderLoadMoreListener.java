/*
 * Fetches more orders, starting from the id of the last order in the fragment's list.
 */
package com.pridarix.yyq.fragment;

import zrc.widget.ad;

class OrderLoadMoreListener implements ad {

    final OrderFragment fragment;

    OrderLoadMoreListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.fetchOrders(fragment.orders.get(fragment.orders.size() - 1).getId());
    }
}
