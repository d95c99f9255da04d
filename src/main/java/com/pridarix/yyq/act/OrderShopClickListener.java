/*
 * Starts ShopDetailActivity2 for the shop this listener was built with.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.ShopSimple;

/**
 * Opens the order's shop.
 */
class OrderShopClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final ShopSimple shop;

	OrderShopClickListener(OrderDetailActivity activity, ShopSimple shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopDetailActivity2.class);
		// Only the id is sent, whereas OwnShopEditClickListener sends the whole shop as well.
		intent.putExtra("shopId", shop.getId());
		activity.startActivity(intent);
	}
}
