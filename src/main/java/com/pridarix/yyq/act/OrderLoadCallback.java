/*
 * Handles the response to the order load request. Each outcome first hides the activity's
 * progress. The body is parsed with Gson into OrderAndShop; an sc of 1 passes the order and shop
 * to bindData, and any other sc goes to handleResponseError. Failure to parse shows a toast and
 * returns.
 */
package com.pridarix.yyq.act;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.OrderAndShop;
import com.pridarix.yyq.tools.ToastUtil;

import java.lang.reflect.Type;

class OrderLoadCallback extends RequestCallBack<String> {

	/**
	 * The activity is always reached through the loader's activity field.
	 */
	final OrderLoader loader;

	OrderLoadCallback(OrderLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		loader.activity.hideProgress();
		ToastUtil.showToast(loader.activity, "");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		loader.activity.hideProgress();
		String body = responseInfo.result;
		LogUtils.d(body);
		Type type = new TypeToken<OrderAndShop>() {
		}.getType();
		OrderAndShop result = null;
		try {
			result = new Gson().fromJson(body, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// result is null both when Gson throws a syntax error and when the body parses to nothing.
		if (result == null) {
			ToastUtil.showToast(loader.activity, "获取订单信息失败");
			return;
		}
		LogUtils.d(result.toString());
		if (result.getSc() == 1) {
			loader.activity.bindData(result.getOrder(), result.getShop());
		} else {
			loader.activity.handleResponseError(result.getSc(), result.getMsg(),
					body);
		}
	}

}
