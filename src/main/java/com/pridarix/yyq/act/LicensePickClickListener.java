/*
 * Opens the image picker for the business license photo with request code 102, distinct from the
 * logo, head and description codes.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * 点击营业执照照片时响应的监听器
 * 
 * 
 */
class LicensePickClickListener implements android.view.View.OnClickListener {

	final SellerEnterActivity activity;

	LicensePickClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPickDialog(true, 102);
	}
}
