/*
 * Reloads the order list from its first page by passing a null cursor to loadData.
 */
package com.pridarix.yyq.fragment;

class ShopOrderRefreshListener implements zrc.widget.ad {

	final ShopOrderFragment fragment;

	ShopOrderRefreshListener(ShopOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadData(null);
	}
}
