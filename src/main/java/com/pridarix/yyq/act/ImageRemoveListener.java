/*
 * Removal callback for SendMsgAvtivity that drops a removed image's view from picContainer. It
 * also drops that image's URI from selectedUris, so the image is left out of what
 * SendMsgSubmitClickListener passes on.
 */
package com.pridarix.yyq.act;

import android.view.View;

import com.pridarix.yyq.view.DeletableImageView;
import com.pridarix.yyq.view.ImageRemoveCallback;

class ImageRemoveListener implements ImageRemoveCallback {

    final SendMsgAvtivity activity;

    ImageRemoveListener(SendMsgAvtivity activity) {
        this.activity = activity;
    }



    @Override
    public void onRemove(View view) {
        activity.picContainer.removeView(view);
        // The cast assumes every view sent to this callback is a DeletableImageView.
        activity.selectedUris.remove(((DeletableImageView)view).getImageUri());
    }
}
