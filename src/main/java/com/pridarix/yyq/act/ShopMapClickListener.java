/*
 * Opens MapActivity at the shown shop's latitude and longitude.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

class ShopMapClickListener implements View.OnClickListener {


    final ShopDetailActivity2 activity;

    ShopMapClickListener(ShopDetailActivity2 activity, Shop shop) {
        this.activity = activity;
        this.shop = shop;
    }


    private final Shop shop;

    @Override
    public void onClick(View v) {
        // With a null shop the click does nothing.
        if (shop != null) {
            Intent intent = new Intent(activity, MapActivity.class);
            intent.putExtra("lat", shop.getLatitude());
            intent.putExtra("lng", shop.getLongitude());
            activity.startActivity(intent);
        }
    }
}
