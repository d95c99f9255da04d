/*
 * Click handler for ShopInfoModifyActivity's location action. With a stored location it submits at
 * once; without one it asks the application for a fix through ShopRelocateCallback.
 */
package com.pridarix.yyq.act;

import android.view.View;

import com.pridarix.yyq.application.YYQ;

class ShopLocateClickListener implements View.OnClickListener {


    final ShopInfoModifyActivity activity;

    ShopLocateClickListener(ShopInfoModifyActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        if (activity.located) {
            // The location array is passed with index 1 first and index 0 second, the same order
            // ShopRelocateCallback uses.
            activity.submit(activity.location[1], activity.location[0], activity.locatedAddress);
        } else {

            YYQ application = (YYQ) activity.getApplicationContext();
            ShopRelocateCallback locationCallback = new ShopRelocateCallback(this);
            application.requestLocation(locationCallback);
        }
    }
}
