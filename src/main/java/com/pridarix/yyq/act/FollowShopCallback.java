/*
 * Handles the server's reply to a follow-shop request sent by ShopDetailActivity2.followShop,
 * decoding it with Gson as an IntegerSimpleResult through FollowShopTypeToken. The progress
 * indicator is hidden on both failure and success. On success the activity's follow label and its
 * followStatus are switched to the followed state.
 */
package com.pridarix.yyq.act;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * 关注店铺的回调
 * 
 */
class FollowShopCallback extends RequestCallBack<String> {

	final ShopDetailActivity2 activity;

	FollowShopCallback(ShopDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		activity.hideProgress();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.hideProgress();
		LogUtils.d(responseInfo.result);
		Gson gson = new Gson();
		FollowShopTypeToken typeToken = new FollowShopTypeToken(this);
		IntegerSimpleResult intresult = gson.fromJson(responseInfo.result, typeToken.getType());
		// Only sc equal to 1 counts as success; any other code shows a toast and leaves
		// followStatus as it was.
		if (intresult.getSc() == 1) {
			activity.showToast("");
			activity.followText.setText("");
			activity.followStatus = 1;
		} else {
			activity.showToast("");
		}
	}

}
