/*
 * Request parameters that always carry the user's stored token as a "token" header from the moment
 * they are built.
 */
package com.pridarix.yyq.bean;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.pridarix.yyq.tools.UserPrefs;

public class CommonParams extends RequestParams {

	public CommonParams(Context context) {
		setHeader("token", UserPrefs.getToken(context));
	}
}
