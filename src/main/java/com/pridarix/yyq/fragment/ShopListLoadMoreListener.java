/*
 * Asks for the next shop page, using the last loaded shop's id as cursor; shops must not be empty.
 */
package com.pridarix.yyq.fragment;

class ShopListLoadMoreListener implements zrc.widget.ad {

	final ShopListFragment fragment;

	ShopListLoadMoreListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadData(fragment.shops.get(fragment.shops.size() - 1).getId());
	}
}
