/*
 * Opens the shop comments screen with the seller center's shopId as the extra shopId. The field is
 * read when the tap happens, not when the listener is built.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

/**
 * 打开商户评论页面的点击事件
 * 
 * 
 */
class CommentsClickListener implements android.view.View.OnClickListener {

	final SellerCenterActivity activity;

	CommentsClickListener(SellerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SellerCommentsActivity.class);
		intent.putExtra("shopId", activity.shopId);
		activity.startActivity(intent);
	}
}
