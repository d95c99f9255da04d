/*
 * Reloads the shop list from its first page by passing a null cursor to loadData.
 */
package com.pridarix.yyq.fragment;

class ShopListRefreshListener implements zrc.widget.ad {

	final ShopListFragment fragment;

	ShopListRefreshListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadData(null);
	}
}
