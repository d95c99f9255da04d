/*
 * Image-tap handler for ShopOrderDetailActivity that opens ImageScanActivity with all of the
 * order's image ids and the tapped image's index.
 */
package com.pridarix.yyq.act;

import android.content.Intent;

import com.pridarix.yyq.bean.ShopOrder;
import com.pridarix.yyq.view.ImageClickListener;

class OrderImageClickListener implements ImageClickListener {


    final ShopOrderDetailActivity activity;

    OrderImageClickListener(ShopOrderDetailActivity activity, ShopOrder order) {
        this.activity = activity;
        this.order = order;
    }


    private final ShopOrder order;

    @Override
    public void onImageClick(int position) {
        Intent intent = new Intent(activity, ImageScanActivity.class);
        // The index sent is one-based: tapping position 0 sends 1, matching
        // ShopLogoClickListener's index 1 for its single image.
        intent.putExtra("index", position + 1);
        intent.putExtra("imageids", order.getImageids());
        activity.startActivity(intent);
    }
}
