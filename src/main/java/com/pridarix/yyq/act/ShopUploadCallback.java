/*
 * Handles the server reply to the shop update that uploadShop sends. A failure hides the progress
 * and shows a retry prompt only for the activity's no-response code. A success hides the progress
 * and checks the sc field. It then decodes the body as IntegerSimpleResult and finishes the
 * activity only when its results value is 1.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShopUploadCallback extends RequestCallBack<String> {
	final ShopInfoModifyActivity activity;

	ShopUploadCallback(ShopInfoModifyActivity shopInfoModifyActivity) {
		this.activity = shopInfoModifyActivity;
	}

	@Override
	public void onFailure(HttpException cause, String s) {
		Log.e("onFailure", s+":::"+cause.getExceptionCode());
		activity.hideProgress();
		// Other failure codes only log and hide the progress, with no toast.
		if(cause.getExceptionCode() == activity.noResponseCode){
			activity.showToast("请求超时，请重试");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.hideProgress();
		String json = responseInfo.result;
		Gson gson = new Gson();
		LogUtils.d(json);
		// If sc is not 1, it shows the server msg and stops. If the text is not JSON, it shows
		// 修改失败 and stops.
		try {
			JSONObject responseObj = new JSONObject(json);
			// optInt gives 0 for a missing sc, so a body without it counts as a failure. The toast
			// then shows msg, or an empty string when msg is also missing.
			int sc = responseObj.optInt("sc");
			if (sc != 1) {
				ToastUtil.showToast(activity.getApplicationContext(),
						responseObj.optString("msg"));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast("修改失败");
			return;
		}
		IntegerSimpleResult result = gson.fromJson(json, new ShopUploadResultToken(this).getType());
		if (result.getResults() == 1){
			activity.showToast(result.getMsg());
			activity.finish();
		}else {
			activity.showToast((TextUtils.isEmpty(result.getMsg())?"修改失败":result.getMsg()));
		}
	}

}
