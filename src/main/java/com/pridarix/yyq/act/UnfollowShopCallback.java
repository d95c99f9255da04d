/*
 * Handles the server's reply to an unfollow request sent by ShopDetailActivity2.unfollowShop,
 * decoding it as an IntegerSimpleResult through UnfollowShopTypeToken. The progress indicator is
 * hidden on both failure and success. On success the follow label and followStatus are switched
 * back to the unfollowed state.
 */
package com.pridarix.yyq.act;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.IntegerSimpleResult;

class UnfollowShopCallback extends RequestCallBack<String> {

	final ShopDetailActivity2 activity;

	UnfollowShopCallback(ShopDetailActivity2 activity) {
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
		UnfollowShopTypeToken typeToken = new UnfollowShopTypeToken(this);
		IntegerSimpleResult intresult = gson.fromJson(responseInfo.result, typeToken.getType());
		// Only sc equal to 1 counts as success; any other code shows a toast and keeps
		// followStatus at 1.
		if (intresult.getSc() == 1) {
			activity.showToast("");
			activity.followText.setText("");
			activity.followStatus = 0;
		} else {
			activity.showToast("");
		}
	}

}
