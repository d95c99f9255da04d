/*
 * Receives location fixes for YYQ and passes at most one result to its LocationCallback. A
 * non-null fix stops the location client, is handed on as {longitude, latitude} with its address,
 * and is stored through YYQ.saveLocation unless its type is one of the two excluded ones. A null
 * fix falls back to the coordinates and address last saved in preferences.
 */
package com.pridarix.yyq.application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.location.LocationCallback;
import com.pridarix.yyq.tools.PrefsHelper;

class AppLocationListener implements BDLocationListener {
	final YYQ app;
	private LocationCallback callback;

	public AppLocationListener(YYQ app, LocationCallback callback) {
		this.app = app;
		this.callback = callback;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		LogUtils.e(location == null ? "null" : location.getLocType() + "");
		if (location != null) {
			LogUtils.d(location.getLatitude() + "");
			LogUtils.d(location.getLongitude() + "");
			LogUtils.d(location.getAddrStr() + "");
			// Stopped before notifying, so the client's repeating requests end once a result has
			// arrived.
			app.stopLocation();
			if (callback != null) {
				// Longitude comes first, the same order saveLocation writes and requestLocation
				// reads back.
				double[] loc = new double[] { location.getLongitude(), location.getLatitude() };
				callback.onLocated(loc, location.getAddrStr());
				// results with these location types are not cached
				if (location.getLocType() != 167 && location.getLocType() != 162)
					app.saveLocation(loc, location.getAddrStr());
				// The listener stays registered, so later requests' fixes must not reach this callback.
				callback = null;
			}
		} else {
			if (callback != null) {
				//TODO 这样写真的合理么？
				String longitude = (String) PrefsHelper.getInstance().get(app.getApplicationContext(), "longitude", "0");
				String latitude = (String) PrefsHelper.getInstance().get(app.getApplicationContext(), "latitude", "0");
				String addr = (String) PrefsHelper.getInstance().get(app.getApplicationContext(), "addr", "");
				double[] loc = new double[] { Double.valueOf(longitude), Double.valueOf(latitude) };
				callback.onLocated(loc, addr);
				callback = null;
			}
		}

	}

}
