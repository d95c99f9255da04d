/*
 * Starts the QR code scanner for a result with request code 1. The outcome comes back to the
 * seller center's onActivityResult under that code.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.infinite.zxing.CaptureActivity;

/**
 * 点击二维码扫描按钮的事件
 * 
 * 
 */
class ScanClickListener implements android.view.View.OnClickListener {

	final SellerCenterActivity activity;

	ScanClickListener(SellerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
