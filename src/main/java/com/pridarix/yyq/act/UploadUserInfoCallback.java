/*
 * Handles the reply to SettingActivity.uploadUserInfo and keeps the submitted name, imageId and
 * sex until that reply arrives. The update counts as accepted only when both sc and results equal
 * 1; saveUserInfo then writes the values to UserPrefs. Every other outcome, including a transport
 * failure, shows a toast and redisplays the avatar stored in UserPrefs, which replaces any
 * preview.
 */
package com.pridarix.yyq.act;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UserPrefs;

class UploadUserInfoCallback extends RequestCallBack<String> {

	final SettingActivity activity;

	/**
	 * These are the submitted values; they reach saveUserInfo only after the server confirms them,
	 * and it skips the empty ones.
	 */
	private final String name;

	private final String imageId;

	private final String sex;

	UploadUserInfoCallback(SettingActivity activity, String name, String imageId, String sex) {
		this.activity = activity;
		this.name = name;
		this.imageId = imageId;
		this.sex = sex;

	}

	@Override
	public void onFailure(HttpException e, String s) {
		activity.showToast(R.string.api_error);
		String imageIdInPrefs = UserPrefs.getInstance().getImageId(activity);
		ImageLoaderHelper.displayHead(imageIdInPrefs, activity.headIconView);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		Gson gson = new Gson();
		UploadUserInfoTypeToken token = new UploadUserInfoTypeToken(this);
		IntegerSimpleResult simpleResult = gson.fromJson(result, token.getType());
		if (simpleResult.getSc() == 1) {
			// sc equal to 1 with results other than 1 still counts as a rejection.
			if (simpleResult.getResults() == 1) {
				ToastUtil.showToast(activity, "");
				activity.saveUserInfo(name, imageId, sex);
			} else {
				ToastUtil.showToast(activity, "");
				String imageIdInPrefs = UserPrefs.getInstance().getImageId(activity);
				ImageLoaderHelper.displayHead(imageIdInPrefs, activity.headIconView);
			}
		} else {
			ToastUtil.showToast(activity, "");
			String imageIdInPrefs = UserPrefs.getInstance().getImageId(activity);
			ImageLoaderHelper.displayHead(imageIdInPrefs, activity.headIconView);
		}
	}

}
