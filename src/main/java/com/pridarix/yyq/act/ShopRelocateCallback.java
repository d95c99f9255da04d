package com.pridarix.yyq.act;

import android.text.TextUtils;

import com.pridarix.yyq.location.LocationCallback;

class ShopRelocateCallback implements LocationCallback {


    final ShopLocateClickListener parent;

    ShopRelocateCallback(ShopLocateClickListener parent) {
        this.parent = parent;
    }



    /**
     * On success it shows the address and submits at once. On failure it installs a retry listener
     * on the location view, replacing any earlier one.
     */
    @Override
    public void onLocated(double[] loc, String address) {
        if (!TextUtils.isEmpty(address)) {

            parent.activity.locationView.setText(address);
            parent.activity.submit(loc[1], loc[0], address);
        } else {
            parent.activity.locationView.setText("定位失败,点击重新定位");
            parent.activity.locationView.setOnClickListener(new ShopRetryLocateClickListener(this));
        }
    }
}
