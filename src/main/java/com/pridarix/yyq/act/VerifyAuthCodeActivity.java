/*
 * onCreate reads actionType (default 1) and mobile from the intent, registers for EventBus
 * countdown events and starts TimerService. Both the verify and resend requests go through post,
 * which sends a JSON body with xUtils and records the handler in httpHandlers. Countdown events
 * arriving on the main thread lock or unlock the resend text, and onDestroy unregisters and stops
 * the service.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.event.TimeCountDownEvent;
import com.pridarix.yyq.service.TimerService;
import com.pridarix.yyq.tools.StreamUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入短信验证码：在verifyCodeCheckUrl校验后，注册(actionType 1)进入RegistCreateAccountActivity，
 * 找回密码进入ResetPWDActivity。重发验证码须等TimerService倒计时结束。
 */
public class VerifyAuthCodeActivity extends BaseActivity {

	EditText authCodeEdit;
	String phoneNumber;
	/**
	 * 1 means registration. Any other value means password reset, which changes the title, the
	 * resend endpoint and the next screen.
	 */
	private int actionType;
	private TextView mobileText;
	private TextView resendText;
	private TextView nextText;

	/** Posts {mobile, code} as JSON; callback gets an IntegerSimpleResult. */
	private void post(String url, String mobile, String code, RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams();
		JSONObject object = new JSONObject();
		try {
			object.put("mobile", mobile);
			// A null code leaves the key out, so the resend request sends only {"mobile": ...}.
			if (code != null) {
				object.put("code", code);
			}
			InputStream is = StreamUtils.toInputStream(object.toString());
			params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
			// Progress appears only after the body is built. A JSON or IO exception skips both the
			// progress display and the request.
			showProgress();
			HttpHandler<String> handler = new HttpUtils(timeout).send(HttpRequest.HttpMethod.POST, url, params, callBack);
			httpHandlers.add(handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 校验验证码 */
	final void verifyAuthCode(final String mobile, final String authCode) {
		post(ApiUrls.verifyCodeCheckUrl, mobile, authCode, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				hideProgress();
				showToast(R.string.api_error);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgress();
				IntegerSimpleResult result = new Gson().fromJson(responseInfo.result, IntegerSimpleResult.class);
				// Verification checks sc, while resend checks results. Any value other than 1
				// shows the server's msg and keeps this screen open.
				if (result.getSc() != 1) {
					showToast(result.getMsg());
					return;
				}
				Intent intent;
				// Registration passes on only the mobile number, while reset also passes the code
				// under "authCode".
				if (actionType == 1) {
					intent = new Intent(VerifyAuthCodeActivity.this, RegistCreateAccountActivity.class);
				} else {
					intent = new Intent(VerifyAuthCodeActivity.this, ResetPWDActivity.class);
					intent.putExtra("authCode", authCode);
				}
				intent.putExtra("mobile", mobile);
				startActivity(intent);
				finish();
			}
		});
	}

	/** 重新获取验证码，与RegistInputMobileActivity使用相同的接口 */
	final void resendAuthCode() {
		String url = actionType == 1 ? ApiUrls.verifyCodeUrl : ApiUrls.changePasswordVerifyCodeUrl;
		post(url, phoneNumber, null, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				hideProgress();
				showToast(R.string.api_error);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgress();
				IntegerSimpleResult result = new Gson().fromJson(responseInfo.result, IntegerSimpleResult.class);
				if (result.getResults() == 1) {
					// Only a results value of 1 restarts the countdown. Otherwise the resend text
					// stays as the last countdown event left it.
					startCountDown();
				} else {
					showToast(result.getMsg());
				}
			}
		});
	}

	private void startCountDown() {
		// Disabled at once, before the service's first event, so a second tap cannot resend in the
		// gap.
		resendText.setEnabled(false);
		startService(new Intent(this, TimerService.class));
	}

	public void onEventMainThread(TimeCountDownEvent event) {
		// For example, 42 seconds remaining shows "42秒后重新发送" with the text disabled, and 0 or less
		// enables it again.
		if (event.getTimeRemain() > 0) {
			resendText.setEnabled(false);
			resendText.setText(event.getTimeRemain() + "秒后重新发送");
		} else {
			resendText.setEnabled(true);
			resendText.setText("重新发送");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so both values are set before any base-class setup that runs
		// there.
		actionType = getIntent().getIntExtra("actionType", 1);
		phoneNumber = getIntent().getStringExtra("mobile");
		super.onCreate(savedInstanceState);
		if (actionType != 1) {
			// Registration keeps the title that getTitleText supplies.
			titleText.setText("找回密码");
		}
		mobileText.setText("验证码已发送至 " + phoneNumber);
		// Registered before the countdown starts, so every TimerService event reaches
		// onEventMainThread from the first tick.
		EventBus.getDefault().register(this);
		// The code was just sent by the previous screen.
		startCountDown();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the service stops, so no countdown event reaches a destroyed screen.
		EventBus.getDefault().unregister(this);
		stopService(new Intent(this, TimerService.class));
		super.onDestroy();
	}

	@Override
	public void initViews() {
		mobileText = (TextView) findViewById(R.id.txt_mobile);
		authCodeEdit = (EditText) findViewById(R.id.et_auth_code);
		resendText = (TextView) findViewById(R.id.txt_resend);
		nextText = (TextView) findViewById(R.id.txt_next);
	}

	@Override
	public void initListeners() {
		resendText.setOnClickListener(new VerifyAuthCodeResendListener(this));
		nextText.setOnClickListener(new VerifyAuthCodeSubmitListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_verify_auth_code;
	}

	@Override
	public String getTitleText() {
		return "注册";
	}
}
