/*
 * On a click, opens the image viewer with the full URL array and the index of the image to show
 * first. Both are fixed when the listener is created.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.ImageScanActivity;

class ImageScanClickListener implements View.OnClickListener {
    private final String[] urls;
    final ItemDescriptionFragment fragment;

    /**
     * Index into urls of the image the viewer opens on.
     */
    private final int position;

    ImageScanClickListener(ItemDescriptionFragment fragment, String[] urls, int position) {
        this.fragment = fragment;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = ImageScanActivity.createIntent(fragment.getActivity(), urls, position);
        fragment.startActivity(intent);
    }
}
