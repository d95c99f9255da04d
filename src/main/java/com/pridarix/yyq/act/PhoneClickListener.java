/*
 * Builds a tel: URI from the number given at construction. ACTION_DIAL only fills in the dialer
 * and places no call itself.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the shop's telephone number.
 */
class PhoneClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final String telephone;

	PhoneClickListener(OrderDetailActivity activity, String telephone) {
		this.activity = activity;
		this.telephone = telephone;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone)));
	}
}
