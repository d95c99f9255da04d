/*
 * Checks the two new-password fields before a reset. The new password must be non-empty, then the
 * confirmation, and the two must match exactly. resetPassword then receives the new password and
 * the activity's mobile.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;
import android.view.View;

import com.pridarix.yyq.tools.ToastUtil;

class PasswordConfirmClickListener implements android.view.View.OnClickListener {
	final ResetPWDActivity activity;

	PasswordConfirmClickListener(ResetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String newPwd = activity.getInputText(activity.newPwdEdit);
		String newPwdConfirm = activity.getInputText(activity.confirmPwdEdit);
		if (TextUtils.isEmpty(newPwd)) {
			ToastUtil.showToast(activity, "请输入新密码");
			return;
		} else if (TextUtils.isEmpty(newPwdConfirm)) {
			ToastUtil.showToast(activity, "请确认新密码");
			return;
		} else {
			// Comparison is exact and case-sensitive. Example: abc123 and abc123 pass, but Abc123
			// and abc123 give 密码不一致.
			if (newPwd.equals(newPwdConfirm)) {
				activity.resetPassword(newPwd, activity.mobile);
			} else {
				ToastUtil.showToast(activity.getApplicationContext(), "密码不一致");
			}
		}

	}
}
