/*
 * Opens the map screen at the shop's latitude and longitude. The shop is fixed when the listener
 * is created, and a null shop makes the tap do nothing.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

/**
 * 点击定位图标监听器
 * 
 * 
 */
class MapClickListener implements android.view.View.OnClickListener {

	final SellerCenterActivity activity;

	private final Shop shop;

	MapClickListener(SellerCenterActivity activity, Shop shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		if (shop != null) {
			Intent intent = new Intent(activity, MapActivity.class);
			intent.putExtra("lat", shop.getLatitude());
			intent.putExtra("lng", shop.getLongitude());
			activity.startActivity(intent);
		}
	}
}
