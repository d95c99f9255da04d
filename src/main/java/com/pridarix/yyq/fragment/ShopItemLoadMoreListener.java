package com.pridarix.yyq.fragment;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.GoodsSimpleItem;

class ShopItemLoadMoreListener implements zrc.widget.ad {

	final ShopItemListFragment fragment;

	ShopItemLoadMoreListener(ShopItemListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		// Requires at least one loaded item. The cursor is the last item's id.
		fragment.loadGoods(((GoodsSimpleItem) fragment.goods.get(fragment.goods.size() - 1)).getId());
		LogUtils.e("loading");
	}
}
