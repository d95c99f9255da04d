/*
 * Click handler that finishes ImageScanActivity, which returns the user to the screen that opened
 * it.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * A tap on the image viewer closes it.
 */
class ImageScanCloseListener implements View.OnClickListener {

    final ImageScanActivity activity;

    ImageScanCloseListener(ImageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
