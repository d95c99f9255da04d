/*
 * Asks for the next order page, using the last loaded order's id as cursor; orders must not be
 * empty.
 */
package com.pridarix.yyq.fragment;

class ShopOrderLoadMoreListener implements zrc.widget.ad {

	final ShopOrderFragment fragment;

	ShopOrderLoadMoreListener(ShopOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadData(fragment.orders.get(fragment.orders.size() - 1).getId());
	}
}
