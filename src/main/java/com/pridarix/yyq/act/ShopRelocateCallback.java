/*
 * Location result handler used by ShopLocateClickListener. On success it shows the address and
 * submits at once. On failure it shows a retry message and makes the location view retry when
 * clicked.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;

import com.pridarix.yyq.location.LocationCallback;

class ShopRelocateCallback implements LocationCallback {


    final ShopLocateClickListener listener;

    ShopRelocateCallback(ShopLocateClickListener listener) {
        this.listener = listener;
    }



    @Override
    public void onLocated(double[] loc, String address) {
        if (!TextUtils.isEmpty(address)) {

            listener.activity.locationView.setText(address);
            // Index 1 of loc is passed first and index 0 second, matching the stored-location
            // submit in ShopLocateClickListener.
            listener.activity.submit(loc[1], loc[0], address);
        } else {
            listener.activity.locationView.setText("定位失败,点击重新定位");
            // This replaces the location view's click listener, so tapping the failure text starts
            // a new locate.
            listener.activity.locationView.setOnClickListener(new ShopRetryLocateClickListener(this));
        }
    }
}
