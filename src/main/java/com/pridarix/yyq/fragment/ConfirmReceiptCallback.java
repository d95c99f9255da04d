/*
 * Handles the reply to a confirm-receipt request made for a ShopItemListFragment and always ends
 * in a toast. The JSON body is parsed with Gson into IntegerSimpleResult, using the type captured
 * by ConfirmReceiptTypeToken, and the result code chooses the message shown.
 */
package com.pridarix.yyq.fragment;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.ToastUtil;

import java.lang.reflect.Type;

class ConfirmReceiptCallback extends RequestCallBack<String> {
	final ShopItemListFragment fragment;

	ConfirmReceiptCallback(ShopItemListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A failure shows that the receipt was not confirmed.
	 */
	public void onFailure(HttpException error, String msg) {
		// The text is fixed; neither msg nor the exception is shown or logged.
		ToastUtil.showToast(fragment.getActivity(), "确认收货失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		Gson gson = new Gson();
		// A new token is made per reply and serves only to supply the generic type to Gson.
		Type type = new ConfirmReceiptTypeToken(this).getType();  
		IntegerSimpleResult r = gson.fromJson(result,type);
		// sc 1 means the receipt was confirmed. Any other code shows the server's message as the
		// toast.
		if(r.getSc() == 1) {
			ToastUtil.showToast(fragment.getActivity(), "已确认收货");
		} else {
			ToastUtil.showToast(fragment.getActivity(), r.getMsg());
		}
	}
}
