/*
 * Opens BrowserActivity from the about screen and passes the page title and a fixed web address as
 * the "title" and "url" extras.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

/**
 * 使用协议按钮监听器
 */
class TermsClickListener implements android.view.View.OnClickListener {

	final AboutActivity activity;

	TermsClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("title", "使用协议");
		intent.putExtra("url", "http://vendor.example/app/terms.html");
		activity.startActivity(intent);
	}
}
