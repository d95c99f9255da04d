/*
 * Handler for AdTimerTask's message 100; it advances AdView's shared index and shows that image.
 */
package com.pridarix.yyq.view;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the next ad of the banner (back to the first after the last) on each timer tick.
 */
class AdViewHandler extends Handler {
	final AdView adView;

	AdViewHandler(AdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100 && adView.images != null && adView.images.size() > 0) {
			// Example: with 3 images, index 2 becomes (2 + 1) % 3 = 0.
			adView.index = (adView.index + 1) % adView.images.size();
			adView.showImage(adView.images.get(adView.index));
		}
	}
}
