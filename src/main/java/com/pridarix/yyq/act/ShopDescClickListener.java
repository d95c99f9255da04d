/*
 * Opens the shop description screen, passing the description as des and the image ids as image.
 * Both come from the shop given when the listener was built.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

/**
 * 查看商户描述的点击事件
 * 
 * 
 */
class ShopDescClickListener implements android.view.View.OnClickListener {

	private final Shop shop;

	final SellerCenterActivity activity;

	ShopDescClickListener(SellerCenterActivity activity, Shop shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SellerDesActivity.class);
		intent.putExtra("des", shop.getDescription());
		intent.putExtra("image", shop.getImageids());
		activity.startActivity(intent);
	}
}
