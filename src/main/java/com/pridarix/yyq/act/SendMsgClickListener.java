/*
 * Opens the send-message screen from the seller center. The intent carries no extras.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

/**
 * 点击打开发送消息页面的点击事件
 */
class SendMsgClickListener implements android.view.View.OnClickListener {

	final SellerCenterActivity activity;

	SendMsgClickListener(SellerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SendMsgAvtivity.class);
		activity.startActivity(intent);
	}
}
