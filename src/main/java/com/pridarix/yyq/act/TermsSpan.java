/*
 * Clickable span on the terms text of the mobile registration screen. A tap opens the in-app
 * browser on the usage terms page, titled 使用协议. These are the terms MobileSubmitClickListener
 * requires when actionType is 1.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 
 * 点击条约的点击器
 * 
 * 
 */
class TermsSpan extends ClickableSpan {

	final RegistInputMobileActivity activity;

	TermsSpan(RegistInputMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("title", "使用协议");
		intent.putExtra("url", "http://vendor.example/app/terms.html");
		activity.startActivity(intent);
	}
}
