/*
 * When a picture is deleted, this removes it both from the on-screen container and from
 * selectedUris. The pick listener uses that list for its five-image limit, and the submit listener
 * uses it for its at-least-one check.
 */
package com.pridarix.yyq.act;

import android.view.View;

import com.pridarix.yyq.view.DeletableImageView;
import com.pridarix.yyq.view.ImageRemoveCallback;

class AddYYItemImageRemoveListener implements ImageRemoveCallback {

    final AddYYItem activity;

    AddYYItemImageRemoveListener(AddYYItem activity){
        this.activity = activity;
    }

	@Override
	public void onRemove(View targetView) {
        activity.picContainer.removeView(targetView);
        activity.selectedUris.remove(((DeletableImageView) targetView).getImageUri());
	}
	
}
