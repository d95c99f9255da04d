/*
 * Opens ShopInfoModifyActivity's image picker with request code 103, so the activity can match the
 * returned image to this slot.
 */
package com.pridarix.yyq.act;

import android.view.View;

class ShopThirdPhotoPickListener implements View.OnClickListener {


    final ShopInfoModifyActivity activity;

    ShopThirdPhotoPickListener(ShopInfoModifyActivity activity) {
        this.activity = activity;
    }



    /**
     * Request code 103 is one of four picker codes, 100 to 103.
     */
    @Override
    public void onClick(View v) {
        activity.showPickDialog(true, 103);
    }
}
