/*
 * Click handler for AdView that passes the view's current index to its listener.
 */
package com.pridarix.yyq.view;

import android.view.View;

/**
 * A tap on the banner reports the index of the ad shown.
 */
class AdClickListener implements View.OnClickListener {
	final AdView adView;

	AdClickListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		// The tap is ignored when there is no listener or the banner has no images.
		if (adView.listener != null && adView.images != null && adView.images.size() > 0) {
			adView.listener.onItemSelected(adView.index);
		}
	}
}
