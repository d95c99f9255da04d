/*
 * Opens ShopDetailActivity2 for a tapped row in the shop list. The row object is cast straight to
 * Shop, and its id is sent as "shopId".
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.ShopDetailActivity2;
import com.pridarix.yyq.bean.Shop;

import zrc.widget.ZrcListView;

class ShopListClickListener implements zrc.widget.z {

	final ShopListFragment fragment;

	ShopListClickListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(ZrcListView lv, View v, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), ShopDetailActivity2.class);
		intent.putExtra("shopId", ((Shop) lv.f(position)).getId());
		fragment.startActivity(intent);
	}
}
