/*
 * Handles location results for the enter form and stops the client on every result. On a fix it
 * stores the coordinates, sets located and fills both address views. Otherwise it turns
 * locationText into a retry button.
 */
package com.pridarix.yyq.act;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位监听器
 * 
 * 
 */
class LocationReceiver implements BDLocationListener {

	final SellerEnterActivity activity;

	LocationReceiver(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Loc type 167 is the location service's "no fix" answer (as AppLocationListener reads it).
		if (location != null && location.getLocType() != 167) {
			activity.locationClient.stop();
			// Longitude goes in slot 0 and latitude in slot 1, the order in which UploadTask
			// passes them to submitApplication.
			double[] coordinate = new double[] { location.getLongitude(),
					location.getLatitude() };
			activity.coordinates = coordinate;
			activity.located = true;
			activity.locationText.setText(location.getAddrStr());
			activity.addressEdit.setText(location.getAddrStr());
		} else {
			activity.locationClient.stop();
			activity.locationText.setText("定位失败,点击重新定位");
			// Each failed result attaches a new retry listener that restarts this same client.
			activity.locationText.setOnClickListener(new RetryLocationClickListener(this));
		}
	}
}
