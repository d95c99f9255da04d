/*
 * Requests a verification code for the entered mobile number. It first checks the terms box, but
 * only when actionType is 1, and then that the number is not empty. It then POSTs {"mobile": ...}
 * as a raw JSON body to the activity's requestUrl. Progress shows while the request runs. On
 * success the reply goes to AuthCodeRequestCallback; on failure an API error toast is shown.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.pridarix.yyq.R;
import com.pridarix.yyq.tools.ToastUtil;

import java.io.ByteArrayInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号提交按钮点击事件
 * 
 * 
 */
class MobileSubmitClickListener implements android.view.View.OnClickListener {

	final RegistInputMobileActivity activity;

	MobileSubmitClickListener(RegistInputMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any actionType other than 1 skips the agreement check.
		if (activity.actionType == 1
				&& !activity.agreeCheckBox.isChecked()) {
			ToastUtil.showToast(activity.getApplicationContext(), "同意使用协议才能注册");
			return;
		}
		String mobile = activity.getInputText(activity.mobileEdit);
		if (TextUtils.isEmpty(mobile)) {
			activity.showToast("请输入手机号码");
			return;
		}

		HttpUtils httpUtils = new HttpUtils(activity.timeout);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();

		// The JSON string is the whole request body and its byte count is the content length.
		// getBytes uses the platform default charset.
		ByteArrayInputStream in = new ByteArrayInputStream(jsonObject
				.toString().getBytes());
		InputStreamUploadEntity entity = new InputStreamUploadEntity(in,
				in.available());
		params.setBodyEntity(entity);

		HttpHandler handler = httpUtils.send(HttpMethod.POST,
				activity.requestUrl, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						activity.hideProgress();
						ToastUtil.showToast(activity.getApplicationContext(),
								activity.getString(R.string.api_error));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						activity.hideProgress();
						// Reading the reply is left to AuthCodeRequestCallback, which gets this
						// listener and, through it, the activity.
						new AuthCodeRequestCallback(MobileSubmitClickListener.this).onSuccess(responseInfo);
					}

					@Override
					public void onStart() {
						activity.showProgress("正在获取验证码...");
					}
				});

		// Stores the handler in the activity's list so the running request stays reachable after
		// this method returns.
		activity.httpHandlers.add(handler);
	}
}
