/*
 * Opens the seller's item list screen, passing the seller center's shopId as read at the moment of
 * the tap.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

/**
 * 商品列表监听器
 * 
 * 
 */
class ItemListClickListener implements android.view.View.OnClickListener {

	final SellerCenterActivity activity;

	ItemListClickListener(SellerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SellerItemActivity.class);
		intent.putExtra("shopId", activity.shopId);
		activity.startActivity(intent);
	}
}
