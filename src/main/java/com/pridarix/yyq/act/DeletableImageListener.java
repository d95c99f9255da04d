/*
 * Removes a deleted description image from the enter form. The view leaves descImageContainer and
 * its URI leaves descImageUris, so the upload list matches what is shown.
 */
package com.pridarix.yyq.act;

import android.view.View;

import com.pridarix.yyq.view.DeletableImageView;
import com.pridarix.yyq.view.ImageRemoveCallback;

/**
 * 描述性图片removeListener
 * 
 * 
 */
class DeletableImageListener implements ImageRemoveCallback {

	final SellerEnterActivity activity;

	DeletableImageListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRemove(View child) {
		activity.descImageContainer.removeView(child);
		activity.descImageUris
				.remove(((DeletableImageView) child).getImageUri());
	}
}
