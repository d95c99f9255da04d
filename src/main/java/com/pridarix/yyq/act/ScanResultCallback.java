/*
 * Handles the reply to ShopDetailActivity2.submitScanResult, decoding it as an IntegerSimpleResult
 * through ScanResultTypeToken and reporting the outcome in a toast.
 */
package com.pridarix.yyq.act;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.ToastUtil;

class ScanResultCallback extends RequestCallBack<String> {

	final ShopDetailActivity2 activity;

	ScanResultCallback(ShopDetailActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Nothing to undo on failure: submitScanResult shows no progress indicator, so this callback
	 * has none to hide.
	 */
	@Override
	public void onFailure(HttpException e, String s) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		Gson gson = new Gson();
		ScanResultTypeToken token = new ScanResultTypeToken(this);
		IntegerSimpleResult simpleResult = gson.fromJson(result, token.getType());
		// Code 1 counts as accepted; any other code shows the server's msg text instead.
		if (simpleResult.getSc() == 1) {
			ToastUtil.showToast(activity, "");
		} else {
			ToastUtil.showToast(activity, simpleResult.getMsg());
		}
	}

}
