/*
 * Handles the shop-lookup reply for ProfileFragment and decides which seller screen to open. The
 * body is parsed with Gson into Results of Shop through SellerInfoTypeToken. The result code and
 * data then choose one of three activities, or a toast, all started from the fragment.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.act.SellerCenterActivity;
import com.pridarix.yyq.act.SellerEnterActivity;
import com.pridarix.yyq.act.SellerEnterResultActivity;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.Shop;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UserPrefs;

import java.lang.reflect.Type;

/**
 * Routes the user by the shop lookup reply. sc 101 asks to log in again. sc 1 with a shop opens
 * the seller center, and sc 1 without one opens the seller application. 201, 202 and 203 open the
 * application result screen. Every other code opens the seller application.
 */
class SellerInfoCallback extends RequestCallBack<String> {
	final ProfileFragment fragment;

	SellerInfoCallback(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Failures are only logged and no screen is opened.
	 */
	public void onFailure(HttpException error, String msg) {
		LogUtils.e(msg + "::" + error.getExceptionCode());
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		Gson gson = new Gson();
		Type type = new SellerInfoTypeToken(this).getType();  
		// Starts as null so that a parse that throws leaves it null.
		Results<Shop> r = null;
		// Parse errors are swallowed and treated like a null reply, which opens the seller
		// application.
		try {
			// Gson also returns null for an empty body, which takes the same final branch.
			r = gson.fromJson(result,type);
		} catch (Exception e) {
		}
		if(r != null) {
			if(r.getSc() == 101){
				// Only a toast; no activity is started and nothing is saved.
				ToastUtil.showToast(fragment.getActivity(),"请重新登录");
			} else if(r.getSc() == 1) {
				if(r.getData() != null){
					// The shop id is both saved in UserPrefs and passed as the "shopId" extra.
					UserPrefs.getInstance().setShopId(r.getData().getId(),fragment.getActivity());
					Intent intent = new Intent(fragment.getActivity(), SellerCenterActivity.class);
					intent.putExtra("shopId", r.getData().getId());
					fragment.startActivity(intent);
				} else {//申请卖家
					Intent intent = new Intent(fragment.getActivity(), SellerEnterActivity.class);
					fragment.startActivity(intent);
				}
			} else if(r.getSc() == 201 || r.getSc() == 202 || r.getSc() ==203) {
				Intent intent = new Intent(fragment.getActivity(),SellerEnterResultActivity.class);
				// The server message goes in "msg" and the raw sc value goes in "errCode".
				intent.putExtra("msg", r.getMsg());
				// errCode is an int extra, so the receiver must read it as an int.
				intent.putExtra("errCode", r.getSc());
				fragment.startActivity(intent);
			} else {//申请卖家
				Intent intent = new Intent(fragment.getActivity(), SellerEnterActivity.class);
				fragment.startActivity(intent);
			}
			
		} else {
			// Same screen as the fallback for unknown codes above.
			Intent intent = new Intent(fragment.getActivity(), SellerEnterActivity.class);
			fragment.startActivity(intent);
		}
		
	}
}
