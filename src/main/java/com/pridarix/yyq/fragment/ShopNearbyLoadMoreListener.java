package com.pridarix.yyq.fragment;

import com.pridarix.yyq.bean.Shop;

class ShopNearbyLoadMoreListener implements zrc.widget.ad {

	final ShopNearbyFragment fragment;

	ShopNearbyLoadMoreListener(ShopNearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		// Requires at least one loaded shop. The cursor is the last shop's id.
		fragment.loadData(((Shop) fragment.shops.get(fragment.shops.size() - 1)).getId());
	}
}
