package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.ShopSimple;

/**
 * Opens the order's shop.
 */
class ShopNameClickListener2 implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final ShopSimple shop;

	ShopNameClickListener2(OrderDetailActivity activity, ShopSimple shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopDetailActivity2.class);
		intent.putExtra("shopId", shop.getId());
		activity.startActivity(intent);
	}
}
