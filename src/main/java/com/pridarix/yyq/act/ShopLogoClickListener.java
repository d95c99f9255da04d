/*
 * Click handler that shows the shop's logo full screen in ImageScanActivity.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

class ShopLogoClickListener implements View.OnClickListener {


    final ShopDetailActivity2 activity;

    ShopLogoClickListener(ShopDetailActivity2 activity, Shop shop) {
        this.activity = activity;
        this.shop = shop;
    }


    private final Shop shop;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageScanActivity.class);
        // The single logo id is wrapped in a one-element array, and index 1 selects it because
        // ImageScanActivity takes one-based indexes.
        intent.putExtra("imageids",new String[]{shop.getLogo()});
        intent.putExtra("index", 1);
        activity.startActivity(intent);
    }
}
