/*
 * Click handler on the about screen that opens BrowserActivity for the merchant terms, with a
 * fixed title and page address passed in the title and url extras.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

/**
 * 商户入驻协议按钮监听器
 */
class EnterTermsClickListener implements android.view.View.OnClickListener {

	final AboutActivity activity;

	EnterTermsClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("title", "商户入驻协议");
		intent.putExtra("url", "http://vendor.example/app/settled.html");
		activity.startActivity(intent);
	}
}
