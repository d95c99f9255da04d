/*
 * Opens the seller order list screen. Unlike the item and comment listeners, it puts no shopId
 * into the intent.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

/**
 * 订单列表的点击事件
 * 
 * 
 */
class OrderListClickListener implements android.view.View.OnClickListener {

	final SellerCenterActivity activity;

	OrderListClickListener(SellerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SellerOrderActivity.class);
		activity.startActivity(intent);
	}
}
