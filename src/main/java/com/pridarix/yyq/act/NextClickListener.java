/*
 * Handles the Next tap on the account screen. It validates the form and, when every check passes,
 * posts the chosen avatar file to YYQ.uploadUrl with a fixed 60000 ms timeout. The handle goes
 * into the activity's httpHandlers, and RegisterAvatarUploadCallback continues from the reply.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.pridarix.yyq.application.YYQ;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 注册下一步：检查输入后上传头像，上传成功后由RegisterAvatarUploadCallback创建账号
 */
class NextClickListener implements View.OnClickListener {

	final RegistCreateAccountActivity activity;

	NextClickListener(RegistCreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.getInputText(activity.nameEdit);
		String pwd = activity.getInputText(activity.pwdEdit);
		String confirmPwd = activity.getInputText(activity.confirmPwdEdit);
		// Checks run in order: avatar, nickname, password, then the match with the confirmation.
		// Only the first failure shows a toast. The referrer field is not checked here.
		if (activity.avatarUri == null) {
			activity.showToast("请选择头像");
		} else if (TextUtils.isEmpty(name)) {
			activity.showToast("请输入昵称");
		} else if (TextUtils.isEmpty(pwd)) {
			activity.showToast("请输入密码");
		} else if (!pwd.equals(confirmPwd)) {
			activity.showToast("密码不一致");
		} else {
			try {
				// The image goes up as the raw request body, as RegistCreateAccountActivity.parseUploadResult expects.
				InputStream is = new FileInputStream(activity.uriToFile(activity.avatarUri));
				RequestParams params = new RequestParams();
				// is.available() is used as the body length, as the login request does.
				params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
				HttpHandler<String> handler = new HttpUtils(60000).send(HttpRequest.HttpMethod.POST, YYQ.uploadUrl, params,
						new RegisterAvatarUploadCallback(activity));
				activity.httpHandlers.add(handler);
			} catch (IOException e) {
				// A file that cannot be opened or sized ends here with a toast, and no request is
				// made.
				e.printStackTrace();
				activity.showToast("图片上传失败");
			}
		}
	}
}
