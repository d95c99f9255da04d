/*
 * Click handler for the avatar on the registration screen; each click asks for the picture picker,
 * with the camera allowed and request code 100.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * 注册时选择头像
 */
class AvatarClickListener implements View.OnClickListener {

	final RegistCreateAccountActivity activity;

	AvatarClickListener(RegistCreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPickDialog(true, 100);
	}
}
