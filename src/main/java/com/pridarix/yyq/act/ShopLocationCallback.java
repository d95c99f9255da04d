package com.pridarix.yyq.act;

import android.text.TextUtils;
import android.view.View;

import com.pridarix.yyq.location.LocationCallback;

class ShopLocationCallback implements LocationCallback {


    final ShopInfoModifyActivity activity;

    ShopLocationCallback(ShopInfoModifyActivity activity) {
        this.activity = activity;
    }



    /**
     * The location and address are stored even when the address is empty.
     */
    @Override
    public void onLocated(double[] loc, String address) {
        activity.location = loc;
        activity.locatedAddress = address;
        if (!TextUtils.isEmpty(address)) {
            activity.locationView.setText(address);
            // Set on success only, so the next locate click submits the stored values; after a
            // failure it locates again.
            activity.located = true;
        } else {
            activity.locationView.setVisibility(View.VISIBLE);
            activity.locationView.setText("定位失败,点击重新定位");

        }
    }
}
