/*
 * Shows the shop's logo in the image viewer, passing it as a one-element imageids array with index
 * 1. The shop is fixed when the listener is built.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

/**
 * 商户logo点击事件
 * 
 * 
 */
class LogoPreviewClickListener implements android.view.View.OnClickListener {

	private final Shop shop;

	final SellerCenterActivity activity;

	LogoPreviewClickListener(SellerCenterActivity activity, Shop shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageScanActivity.class);
		intent.putExtra("imageids", new String[] { shop.getLogo() });
		intent.putExtra("index", 1);
		activity.startActivity(intent);
	}
}
