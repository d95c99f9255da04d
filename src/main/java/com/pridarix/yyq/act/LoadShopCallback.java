/*
 * Handles the shop-detail reply requested by ShopDetailActivity2.loadShop, decoding it as
 * Results<Shop> through LoadShopTypeToken. On code 1 the shop goes first to setupShop, which
 * builds the pages and the follow or edit control, and then to bindShopInfo, which fills the
 * header. Any other code shows the server's msg in a toast.
 */
package com.pridarix.yyq.act;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.Shop;
import com.pridarix.yyq.tools.ToastUtil;

class LoadShopCallback extends RequestCallBack<String> {

	final ShopDetailActivity2 activity;

	LoadShopCallback(ShopDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		activity.hideProgress();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.hideProgress();
		Gson gson = new Gson();
		LoadShopTypeToken token = new LoadShopTypeToken(this);
		Results<Shop> results = gson.fromJson(responseInfo.result, token.getType());
		if (results.getSc() == 1) {
			activity.setupShop(results.getData());
			activity.bindShopInfo(results.getData());
		} else {
			ToastUtil.showToast(activity.getApplicationContext(), results.getMsg());
		}
	}

}
