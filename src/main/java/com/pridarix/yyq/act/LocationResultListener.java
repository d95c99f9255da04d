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
		activity.regionCode = regionCode;
		// Coordinates are set even when regionCode is empty, but an empty regionCode is a failed
		// locate: located stays unset and the label is not updated.
		if (!TextUtils.isEmpty(regionCode)) {
			activity.located = true;
			activity.locationText.setText(regionCode);
		}
	}
}
