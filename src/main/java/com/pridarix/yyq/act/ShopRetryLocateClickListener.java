/*
 * Click handler set on the location view after a failed locate, reaching ShopInfoModifyActivity
 * through the callback and its listener.
 */
package com.pridarix.yyq.act;

import android.view.View;

class ShopRetryLocateClickListener implements View.OnClickListener {


    final ShopRelocateCallback callback;

    ShopRetryLocateClickListener(ShopRelocateCallback callback) {
        this.callback = callback;
    }



    /**
     * The retry calls requestLocation on the activity.
     */
    @Override
    public void onClick(View v) {
        callback.listener.activity.requestLocation();
    }
}
