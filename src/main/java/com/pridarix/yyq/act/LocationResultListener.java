package com.pridarix.yyq.act;

import android.text.TextUtils;

import com.pridarix.yyq.location.LocationCallback;

/**
 * 定位结束后要执行的回调方法
 * 
 * 
 */
class LocationResultListener implements LocationCallback {

	final SellerEnterActivity activity;

	LocationResultListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(double[] coordinate, String regionCode) {
		activity.coordinates = coordinate;
		activity.located = true;
		activity.regionCode = regionCode;
		// Coordinates and located are set even when regionCode is empty; only the label update is
		// skipped.
		if (!TextUtils.isEmpty(regionCode)) {
			activity.locationText.setText(regionCode);
		}
	}
}
