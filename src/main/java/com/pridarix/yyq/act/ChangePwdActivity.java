/*
 * Password change screen. A tap on the complete text checks the inputs, then changePassword posts
 * the old and new passwords as md5 hashes in a JSON body. The request shows the progress dialog
 * and is kept in httpHandlers, so leaving the screen cancels it. On sc 1 it shows success and
 * closes. Other codes go to handleResponseError, and a failed request shows the generic API error
 * toast.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.Md5Util;
import com.pridarix.yyq.tools.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：旧密码和新密码（md5）提交到resetPasswordUrl。
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private TextView completeText;

	final void changePassword(String oldPwd, String newPwd) {
		CommonParams params = new CommonParams(this);
		JSONObject object = new JSONObject();
		try {
			// Both passwords are hashed with Md5Util before they are put in the body; the plain
			// text is never sent.
			object.put("oldpwd", Md5Util.md5(oldPwd));
			object.put("pwd", Md5Util.md5(newPwd));
			InputStream is = StreamUtils.toInputStream(object.toString());
			params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
			// The dialog is shown only after the body is built, so an error while building never
			// leaves it open.
			showProgress();
			HttpHandler<String> handler = new HttpUtils(timeout).send(HttpRequest.HttpMethod.POST, ApiUrls.resetPasswordUrl, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException e, String s) {
					hideProgress();
					showToast(R.string.api_error);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgress();
					IntegerSimpleResult result = new Gson().fromJson(responseInfo.result, IntegerSimpleResult.class);
					if (result.getSc() == 1) {
						showToast("修改密码成功");
						finish();
					} else {
						handleResponseError(result.getSc(), result.getMsg(), responseInfo.result);
					}
				}
			});
			httpHandlers.add(handler);
		} catch (JSONException e) {
			// An error while building the body is only logged: no request is sent and the user
			// sees nothing.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The inputs are trimmed, so leading and trailing spaces are dropped before the checks and
		// before hashing.
		String oldPwd = getInputText(oldPwdEdit);
		String newPwd = getInputText(newPwdEdit);
		String confirmPwd = getInputText(confirmPwdEdit);
		if (TextUtils.isEmpty(oldPwd)) {
			showToast("请输入原密码");
		} else if (TextUtils.isEmpty(newPwd)) {
			showToast("请输入新密码");
		} else if (!newPwd.equals(confirmPwd)) {
			// Only the new password and its confirmation are compared; the old password may equal
			// the new one.
			showToast("密码不一致");
		} else {
			changePassword(oldPwd, newPwd);
		}
	}

	@Override
	public void initViews() {
		oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_pwd);
		completeText = (TextView) findViewById(R.id.txt_complete);
	}

	@Override
	public void initListeners() {
		completeText.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_change_pwd;
	}

	@Override
	public String getTitleText() {
		return "修改密码";
	}
}
