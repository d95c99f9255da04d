/*
 * Asks for the next nearby shop page, using the last loaded shop's id as cursor; shops must not be
 * empty.
 */
package com.pridarix.yyq.fragment;

class ShopNearbyLoadMoreListener implements zrc.widget.ad {

	final ShopNearbyFragment fragment;

	ShopNearbyLoadMoreListener(ShopNearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadData(fragment.shops.get(fragment.shops.size() - 1).getId());
	}
}
