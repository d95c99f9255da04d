package com.pridarix.yyq.act;

import android.view.View;

/**
 * A tap on the image viewer closes it.
 */
class ImageClickListener implements View.OnClickListener {

    final ImageScanActivity activity;

    ImageClickListener(ImageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
