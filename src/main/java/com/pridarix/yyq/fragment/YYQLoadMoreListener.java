/*
 * Loads the next home goods page, using the last id in goodsList as the cursor; goodsList must
 * hold at least one item.
 */
package com.pridarix.yyq.fragment;

import com.lidroid.xutils.util.LogUtils;

class YYQLoadMoreListener implements zrc.widget.ad {

	final YYQFragment fragment;

	YYQLoadMoreListener(YYQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadGoods(fragment.goodsList.get(fragment.goodsList.size() - 1).getId());
		LogUtils.e("loading");
	}
}
