/*
 * Opens the image picker for the shop's head photo, using request code 101 to tell it apart from
 * the other pickers.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * 点击商户头像时的事件
 * 
 * 
 */
class HeadPickClickListener implements android.view.View.OnClickListener {

	final SellerEnterActivity activity;

	HeadPickClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPickDialog(true, 101);
	}
}
