/*
 * Starts MapActivity with the shop's coordinates as the "lat" and "lng" extras.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.ShopSimple;

/**
 * Shows the order's shop on the map.
 */
class OrderAddressClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final ShopSimple shop;

	OrderAddressClickListener(OrderDetailActivity activity, ShopSimple shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MapActivity.class);
		// The coordinates are read from the ShopSimple at click time, not when the listener is
		// built.
		intent.putExtra("lat", shop.getLatitude());
		intent.putExtra("lng", shop.getLongitude());
		activity.startActivity(intent);
	}
}
