/*
 * Opens the shop edit screen with the shop's id and the whole shop object as extras. The shop can
 * only be passed because Shop is accepted by an Intent.putExtra overload, such as Serializable or
 * Parcelable.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

/**
 * 修改商户信息的点击事件
 * 
 * 
 */
class ShopEditClickListener implements android.view.View.OnClickListener {

	private final Shop shop;

	final SellerCenterActivity activity;

	ShopEditClickListener(SellerCenterActivity activity, Shop shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopInfoModifyActivity.class);
		intent.putExtra("shopId", shop.getId());
		intent.putExtra("shop", shop);
		activity.startActivity(intent);
	}
}
