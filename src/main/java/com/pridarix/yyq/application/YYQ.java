/*
 * Application class that sets server addresses, logging and the image loader at start-up, and
 * serves location requests for the app. requestLocation answers from the coordinates saved in
 * preferences when the last fix is at most ten minutes old. Otherwise it makes an
 * AppLocationListener for the callback, registers it on the lazily built LocationClient and starts
 * a request. The listener reports back through stopLocation and saveLocation, which store
 * longitude, latitude, address and the save time that the next requestLocation checks.
 */
package com.pridarix.yyq.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.location.LocationCallback;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.PrefsHelper;

public class YYQ extends Application {
	public static long lastServerTime;
	public static long serverTimeOffset;
	public static String uploadUrl = "http://203.0.113.10:9092/upload";
	public static String imageBaseUrl = "http://cdn.example/";
	/**
	 * Built once by initLocationClient and kept for later requests; each new request registers a
	 * new listener on it.
	 */
	private LocationClient locationClient;
	private AppLocationListener locationListener;
	public static String updateUrl;

	/**
	 * Finds this process's name by matching its pid among the running app processes; returns null
	 * when none matches.
	 */
	private String getProcessName(Context cxt) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo procInfo : manager.getRunningAppProcesses()) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}

		return null;
	}

	private void setLogEnabled(boolean enabled) {
		LogUtils.allowD = enabled;
		LogUtils.allowE = enabled;
	}

	/**
	 * Coordinates are stored as strings, index 0 as longitude and 1 as latitude; a null address
	 * leaves the earlier one in place. locateTime records when the fix was saved and sets the
	 * start of the ten-minute reuse window.
	 */
	final void saveLocation(double[] loc, String addr) {
		PrefsHelper.getInstance().put(YYQ.this, "longitude", String.valueOf(loc[0]));
		PrefsHelper.getInstance().put(YYQ.this, "latitude", String.valueOf(loc[1]));
		if (addr != null)
			PrefsHelper.getInstance().put(YYQ.this, "addr", addr);
		PrefsHelper.getInstance().put(YYQ.this, "locateTime", System.currentTimeMillis());
	}

	private void initApp() {
		updateUrl = "http://update.example/updaterel.php";
		// The system property yyq.server (host:port) points every server address at that host.
		String server = System.getProperty("yyq.server");
		if (server != null && server.length() > 0) {
			new ApiUrls(server);
			uploadUrl = "http://" + server + "/upload";
			imageBaseUrl = "http://" + server + "/img/";
			updateUrl = "http://" + server + "/updaterel.php";
		}
		// 设置xutil调试信息是否可以显示
		setLogEnabled(false);
		// Runs after the optional override above, so images load from whichever base URL was
		// chosen.
		ImageLoaderHelper.init(this, imageBaseUrl);
		SDKInitializer.initialize(this);
	}

	private void initLocationClient() {
		if (locationClient == null) {
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向

			option.setTimeOut(5);// 设置定位超时时间
			locationClient = new LocationClient(this, option);
		}
		// Registers the current listener on every call, including calls where the client already
		// exists.
		locationClient.registerLocationListener(locationListener);
	}

	public void stopLocation() {
		if (locationClient != null)
			locationClient.stop();
	}

	public void requestLocation(LocationCallback callback) {
		PrefsHelper.getInstance().init(getApplicationContext());
		// This is 0 when nothing was ever saved, so the first call always starts a real fix; e.g.
		// a fix saved 11 minutes ago gives 660000 ms, which is over the 600000 ms limit.
		long locateTime = (Long) PrefsHelper.getInstance().get(getApplicationContext(), "locateTime", 0l);
		if (System.currentTimeMillis() - locateTime > 10 * 60 * 1000) {
			// Each request gets a new listener that carries only this callback; the client is then
			// started and asked for a fix.
			locationListener = new AppLocationListener(this, callback);
			initLocationClient();
			locationClient.start();
			locationClient.requestLocation();
			LogUtils.e("开始定位" + System.currentTimeMillis());
		} else {
			String longitude = (String) PrefsHelper.getInstance().get(getApplicationContext(), "longitude", "0");
			String latitude = (String) PrefsHelper.getInstance().get(getApplicationContext(), "latitude", "0");
			String addr = (String) PrefsHelper.getInstance().get(getApplicationContext(), "addr", "");
			double[] loc = new double[] { Double.valueOf(longitude), Double.valueOf(latitude) };
			// Only this branch calls the callback directly; in the other one the result reaches it
			// only through AppLocationListener.
			callback.onLocated(loc, addr);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.e(getProcessName(YYQ.this));
		initApp();
	}
}
