/*
 * Opens the in-app browser on the privacy policy page from the about screen, passing the page
 * title and its address as the title and url extras.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

/**
 * 隐私协议按钮监听器
 * 
 * 
 */
class PrivacyClickListener implements android.view.View.OnClickListener {

	final AboutActivity activity;

	PrivacyClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("title", "隐私协议");
		intent.putExtra("url", "http://vendor.example/app/privacy.html");
		activity.startActivity(intent);
	}
}
