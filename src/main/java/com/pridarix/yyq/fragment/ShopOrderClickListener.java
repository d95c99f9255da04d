/*
 * Opens ShopOrderDetailActivity with the whole tapped ShopOrder object as the "shopOrder" extra
 * rather than an id, so ShopOrder must be Serializable or Parcelable for this putExtra call to
 * compile.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.ShopOrderDetailActivity;
import com.pridarix.yyq.bean.ShopOrder;

import zrc.widget.ZrcListView;

class ShopOrderClickListener implements zrc.widget.z {

	final ShopOrderFragment fragment;

	ShopOrderClickListener(ShopOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(ZrcListView lv, View v, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), ShopOrderDetailActivity.class);
		intent.putExtra("shopOrder", (ShopOrder) lv.f(position));
		fragment.startActivity(intent);
	}
}
