/*
 * Opens the dialer with the number from the service_tel string resource. ACTION_DIAL places no
 * call, so the user still has to press call.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pridarix.yyq.R;

/**
 * 拨打客服电话（打开拨号界面）
 */
class ServiceCallClickListener implements android.view.View.OnClickListener {

	final AboutActivity activity;

	ServiceCallClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_tel)));
		activity.startActivity(intent);
	}
}
