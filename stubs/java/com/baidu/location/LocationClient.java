// Stand-in for the Baidu location SDK: reports the device's last known fix (android.location) to its listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** Loc types of a fix and of no fix. */
	private static final int FIX = 161, NO_FIX = 167;
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	private final Context context;
	private final LocationClientOption option;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	/** Reports one fix, then again every scan span while started. */
	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			report();
			if (started && option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	private final Runnable once = new Runnable() {
		@Override
		public void run() {
			report();
		}
	};

	public LocationClient(Context context, LocationClientOption option) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(once);
	}

	/** Asks for one more fix; returns 0 when started, 1 when not. */
	public int requestLocation() {
		if (!started)
			return 1;
		handler.post(once);
		return 0;
	}

	private void report() {
		if (!started)
			return;
		BDLocation result = locate();
		// Every listener gets this fix, even when one of them stops the client on receiving it.
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
			listener.onReceiveLocation(result);
	}

	/** The newest last known fix of gps, network and passive; a failure result (167) without one. */
	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : PROVIDERS) {
			Location l = null;
			try {
				// Only the last known fix is read and no new fix is ever requested, whereas the
				// Baidu SDK locates actively.
				l = manager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				// no location permission
			}
			if (l != null && (best == null || l.getTime() > best.getTime()))
				best = l;
		}
		BDLocation result = new BDLocation();
		if (best == null) {
			result.setLocType(NO_FIX);
			return result;
		}
		result.setLocType(FIX);
		result.setLatitude(best.getLatitude());
		result.setLongitude(best.getLongitude());
		if (option.isNeedAddress)
			result.setAddrStr(address(best));
		return result;
	}

	/** Address lines joined, or null when there is no geocoder or no address. */
	private String address(Location l) {
		if (!Geocoder.isPresent())
			return null;
		try {
			// Addresses come from Android's Geocoder here rather than Baidu's own reverse
			// geocoding.
			List<Address> list = new Geocoder(context).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
			if (list == null || list.isEmpty())
				return null;
			Address a = list.get(0);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
				if (a.getAddressLine(i) != null)
					sb.append(sb.length() > 0 ? " " : "").append(a.getAddressLine(i));
			}
			return sb.length() > 0 ? sb.toString() : null;
		} catch (IOException e) {
			return null;
		}
	}
}
