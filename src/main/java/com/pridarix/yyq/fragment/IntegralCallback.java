/*
 * Callback for a points request from ProfileFragment: it logs the raw body, parses it as a
 * JSONObject and writes the number into the fragment's integralText view.
 */
package com.pridarix.yyq.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's points. Only a reply with sc 1 updates the text, and optInt gives 0 when
 * "integral" is missing. Failures and malformed JSON leave the text unchanged.
 */
class IntegralCallback extends RequestCallBack<String> {
	final ProfileFragment fragment;

	IntegralCallback(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	public void onFailure(HttpException error, String msg) {}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		LogUtils.e(result);
		try {
			JSONObject jb = new JSONObject(result);
			// optInt also returns 0 when sc is missing or not numeric, so such replies never reach
			// the update.
			if(jb.optInt("sc") == 1) {
				int integral = jb.optInt("integral");
				fragment.integralText.setText(String.valueOf(integral));
			}
		} catch (JSONException e) {
			// A body that is not a JSON object is only printed; no toast or retry follows.
			e.printStackTrace();
		}
	}
}
