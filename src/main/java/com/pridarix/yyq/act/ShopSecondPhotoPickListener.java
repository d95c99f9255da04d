/*
 * Opens ShopInfoModifyActivity's image picker with request code 102, the code that routes the
 * returned image to this slot.
 */
package com.pridarix.yyq.act;

import android.view.View;

class ShopSecondPhotoPickListener implements View.OnClickListener {


    final ShopInfoModifyActivity activity;

    ShopSecondPhotoPickListener(ShopInfoModifyActivity activity) {
        this.activity = activity;
    }



    /**
     * Request code 102 is one of four picker codes, 100 to 103.
     */
    @Override
    public void onClick(View v) {
        activity.showPickDialog(true, 102);
    }
}
