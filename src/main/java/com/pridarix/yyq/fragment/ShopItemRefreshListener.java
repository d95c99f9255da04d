/*
 * Reloads the shop item list from the start by calling loadGoods with a null cursor.
 */
package com.pridarix.yyq.fragment;

class ShopItemRefreshListener implements zrc.widget.ad {

	final ShopItemListFragment fragment;

	ShopItemRefreshListener(ShopItemListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadGoods(null);
	}
}
