/*
 * Clickable span on the agreement text in the enter form. A tap opens the in-app browser on the
 * settlement agreement page, titled 商户入驻协议. Like any ClickableSpan, it reacts only in text set up
 * for link clicks.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 
 * 点击入驻协议的点击器
 * 
 * 
 */
class SettledAgreementSpan extends ClickableSpan {

	final SellerEnterActivity activity;

	SettledAgreementSpan(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("title", "商户入驻协议");
		intent.putExtra("url", "http://vendor.example/app/settled.html");
		activity.startActivity(intent);
	}
}
