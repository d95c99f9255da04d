/*
 * Opens ItemDetailActivity for a tapped row in the shop item list, passing its id as "itemId".
 * Unlike the home list, there is no login check and no position extra, and a null row does
 * nothing.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.ItemDetailActivity;
import com.pridarix.yyq.bean.GoodsSimpleItem;

import zrc.widget.ZrcListView;

class ShopItemClickListener implements zrc.widget.z {

	final ShopItemListFragment fragment;

	ShopItemClickListener(ShopItemListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(ZrcListView lv, View v, int position, long id) {
		GoodsSimpleItem goodsSimpleItem = (GoodsSimpleItem) lv.f(position);
		if (goodsSimpleItem != null) {
			Intent intent = new Intent(fragment.getActivity(), ItemDetailActivity.class);
			intent.putExtra("itemId", goodsSimpleItem.getId());
			fragment.startActivity(intent);
		}
	}
}
