/*
 * Loading listener for the image viewer that ties one spinner to one image load. The spinner shows
 * when loading starts and hides when the load completes, fails or is cancelled, so it never keeps
 * spinning after the load ends.
 */
package com.pridarix.yyq.act;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows a page's spinner while its large image loads.
 */
class ImageLoadCallback implements ImageLoadingListener {

    private final ProgressBar progressBar;

    ImageLoadCallback(ImageScanActivity activity, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The image uri and target view are ignored; the bar given at construction is the only
        // state used.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }
}
