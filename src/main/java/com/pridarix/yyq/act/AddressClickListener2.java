package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.ShopSimple;

/**
 * Shows the order's shop on the map.
 */
class AddressClickListener2 implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final ShopSimple shop;

	AddressClickListener2(OrderDetailActivity activity, ShopSimple shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MapActivity.class);
		intent.putExtra("lat", shop.getLatitude());
		intent.putExtra("lng", shop.getLongitude());
		activity.startActivity(intent);
	}
}
