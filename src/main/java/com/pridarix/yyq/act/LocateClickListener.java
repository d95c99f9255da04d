/*
 * Opens the area picker popup through the activity's showAreaPicker when the choose-region button
 * is tapped.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * 点击选择区域按钮监听器
 * 
 * 
 */
class LocateClickListener implements android.view.View.OnClickListener {

	final SellerEnterActivity activity;

	LocateClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAreaPicker();
	}
}
