/*
 * Fetches orders with a null start id, where OrderLoadMoreListener passes the last order's id.
 */
package com.pridarix.yyq.fragment;

import zrc.widget.ad;

class OrderRefreshListener implements ad {
    final OrderFragment fragment;

    OrderRefreshListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.fetchOrders(null);
    }
}
