/*
 * Drives sign-in from three clickable views. onClick validates the two fields before login sends
 * anything. login holds a progress dialog for the whole request, and every callback path hides it
 * before acting. The views are wired in two steps: initListeners uses the fields that initViews
 * looks up, so initViews has to run first.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;
import com.pridarix.yyq.tools.Md5Util;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.UserPrefs;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号和密码（md5，与注册时相同）提交到loginUrl，返回与注册相同的RegistInfo&lt;UserInfo&gt;，
 * 保存后进入主界面。可转到注册(actionType 1)和找回密码(actionType 2)。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	EditText mobileEdit;
	EditText pwdEdit;
	private TextView loginButton;
	private TextView registText;
	private TextView forgetPwdText;

	/**
	 * Builds the JSON body and sends it asynchronously, keeping the request handle in
	 * httpHandlers. A JSONException or IOException while building the body is only printed. In
	 * that case no progress is shown and no request is made.
	 */
	final void login(String mobile, String pwd) {
		HttpUtils http = new HttpUtils(timeout);
		RequestParams params = new RequestParams();
		JSONObject object = new JSONObject();
		try {
			object.put("mobile", mobile);
			object.put("pwd", Md5Util.md5(pwd));
			// is.available() is passed as the body length of the upload entity.
			InputStream is = StreamUtils.toInputStream(object.toString());
			params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
			// Shown before send, so the callbacks below may hide it.
			showProgress("正在登录...");
			HttpHandler<String> handler = http.send(HttpRequest.HttpMethod.POST, ApiUrls.loginUrl, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException e, String s) {
					hideProgress();
					// Only a failure whose exception code equals noResponseCode is reported as a
					// timeout. Every other failure gets the generic message.
					showToast(e.getExceptionCode() == noResponseCode ? "请求超时，请重试" : "登录失败");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgress();
					String result = responseInfo.result;
					try {
						// An error reply carries no user, so sc is read first.
						JSONObject object = new JSONObject(result);
						// optInt returns 0 when sc is missing, so a reply without sc also goes to
						// handleResponseError.
						if (object.optInt("sc") != 1) {
							handleResponseError(object.optInt("sc"), object.optString("msg"), result);
							return;
						}
					} catch (JSONException e) {
						// An unparsable reply is only printed here and then goes on to the Gson
						// parse below.
						e.printStackTrace();
					}
					RegistInfo<UserInfo> registInfo = new Gson().fromJson(result, new TypeToken<RegistInfo<UserInfo>>() {
					}.getType());
					// Success needs both a parsed object and non-null data. finish() takes login
					// off the back stack, so Back from the main screen does not return here.
					if (registInfo != null && registInfo.getData() != null) {
						UserPrefs.getInstance().saveLoginInfo(registInfo, true, LoginActivity.this);
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
						finish();
					} else {
						showToast("登录失败");
					}
				}
			});
			httpHandlers.add(handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_login:
			String mobile = getInputText(mobileEdit);
			String pwd = getInputText(pwdEdit);
			// Only the first missing field is reported: the mobile number, then the password.
			if (TextUtils.isEmpty(mobile)) {
				showToast("请输入手机号码");
			} else if (TextUtils.isEmpty(pwd)) {
				showToast("请输入密码");
			} else {
				login(mobile, pwd);
			}
			break;
		// Both links share this case. The clicked view's id picks the actionType extra.
		case R.id.txt_regist:
		case R.id.txt_forget_pwd:
			Intent intent = new Intent(this, RegistInputMobileActivity.class);
			intent.putExtra("actionType", v.getId() == R.id.txt_regist ? 1 : 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void initViews() {
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		loginButton = (TextView) findViewById(R.id.txt_login);
		registText = (TextView) findViewById(R.id.txt_regist);
		forgetPwdText = (TextView) findViewById(R.id.txt_forget_pwd);
	}

	@Override
	public void initListeners() {
		// Throws if initViews has not yet assigned these fields.
		loginButton.setOnClickListener(this);
		registText.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public String getTitleText() {
		return "登录";
	}
}
