/*
 * Opens the shop message screen, passing the id and name of the shop captured at construction. The
 * id comes from that shop, not from the seller center's shopId field.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

/**
 * 打开商户消息页面的点击事件
 * 
 * 
 */
class ShopMessageClickListener implements android.view.View.OnClickListener {

	private final Shop shop;

	final SellerCenterActivity activity;

	ShopMessageClickListener(SellerCenterActivity activity, Shop shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopMessageActivity.class);
		intent.putExtra("shopId", shop.getId());
		intent.putExtra("shopName", shop.getName());
		activity.startActivity(intent);
	}
}
