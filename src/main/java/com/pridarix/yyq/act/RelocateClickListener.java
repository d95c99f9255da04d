/*
 * Asks the seller-application screen for a new location each time its button is tapped.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * 提交事件监听器
 * 
 * 
 */
class RelocateClickListener implements android.view.View.OnClickListener {

	final SellerEnterActivity activity;

	RelocateClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only calls requestLocation; no validation happens in this listener.
		activity.requestLocation();
	}
}
