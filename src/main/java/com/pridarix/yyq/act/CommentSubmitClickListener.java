/*
 * Submit handler for CommentActivity. At click time it reads the shop id, order id, trimmed
 * comment text and comment type from the activity and passes them to submitComment.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * Submits the comment with the chosen rating.
 */
class CommentSubmitClickListener implements View.OnClickListener {

	final CommentActivity activity;

	CommentSubmitClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitComment(activity.shopId, activity.orderId,
				activity.getInputText(activity.commentEdit), activity.commentType);
	}
}
