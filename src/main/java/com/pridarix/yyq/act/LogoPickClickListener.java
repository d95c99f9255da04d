/*
 * Opens the image picker for the shop logo with request code 100, the lowest of the codes 100 to
 * 103 the form's pickers use.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * 选择商户logo的点击事件监听器
 * 
 * 
 */
class LogoPickClickListener implements android.view.View.OnClickListener {

	final SellerEnterActivity activity;

	LogoPickClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPickDialog(true, 100);
	}
}
