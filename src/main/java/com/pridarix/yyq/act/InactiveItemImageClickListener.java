/*
 * Image click handler for the item detail pictures: it starts ImageScanActivity with all of the
 * item's image ids.
 */
package com.pridarix.yyq.act;

import com.pridarix.yyq.bean.InactiveItem;
import com.pridarix.yyq.view.ImageClickListener;

/**
 * A tap on an image of the 待用品 opens the large images at that one.
 */
class InactiveItemImageClickListener implements ImageClickListener
{
    final InactiveItemDetailActivity activity;
    private final InactiveItem item;

    InactiveItemImageClickListener(InactiveItemDetailActivity activity, InactiveItem item)
    {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onImageClick(int position)
    {
        // position is zero-based, but the viewer is given position + 1, so tapping the first image
        // passes 1.
        activity.startActivity(ImageScanActivity.createIntent(activity, item.getImageids(), position + 1));
    }
}
