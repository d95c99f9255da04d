// Stand-in for xUtils 2 (com.lidroid.xutils.util.LogUtils): switchable debug and error logging.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "xUtils";

	public static boolean allowD = true;
	public static boolean allowE = true;

	public static void d(String content) {
		if (allowD) {
			// The tag is fixed here; xUtils builds each tag from the calling class, method and
			// line.
			Log.d(TAG, String.valueOf(content));
		}
	}

	public static void e(String content) {
		if (allowE) {
			Log.e(TAG, String.valueOf(content));
		}
	}
}
