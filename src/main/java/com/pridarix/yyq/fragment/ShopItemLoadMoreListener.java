/*
 * Loads the next shop item page, using the last loaded goods id as the cursor; goods must not be
 * empty.
 */
package com.pridarix.yyq.fragment;

import com.lidroid.xutils.util.LogUtils;

class ShopItemLoadMoreListener implements zrc.widget.ad {

	final ShopItemListFragment fragment;

	ShopItemLoadMoreListener(ShopItemListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadGoods(fragment.goods.get(fragment.goods.size() - 1).getId());
		LogUtils.e("loading");
	}
}
