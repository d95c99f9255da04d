/*
 * Reloads the nearby shop list from its first page by passing a null cursor to loadData.
 */
package com.pridarix.yyq.fragment;

class ShopNearbyRefreshListener implements zrc.widget.ad {

	final ShopNearbyFragment fragment;

	ShopNearbyRefreshListener(ShopNearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadData(null);
	}
}
