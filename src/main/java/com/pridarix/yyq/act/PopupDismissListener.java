/*
 * Listens for the area picker popup closing. onDismiss is empty, so closing the popup has no
 * effect here.
 */
package com.pridarix.yyq.act;

import android.widget.PopupWindow;

/**
 * 地址选择器消失监听器
 * 
 * 
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	final SellerEnterActivity activity;

	PopupDismissListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {

	}
}
