/*
 * Opens ShopInfoModifyActivity's image picker with request code 100, the code by which the
 * returned image is matched to this slot.
 */
package com.pridarix.yyq.act;

import android.view.View;

class ShopLogoPickListener implements View.OnClickListener {


    final ShopInfoModifyActivity activity;

    ShopLogoPickListener(ShopInfoModifyActivity activity) {
        this.activity = activity;
    }



    /**
     * Request code 100 is one of four picker codes, 100 to 103.
     */
    @Override
    public void onClick(View v) {
        activity.showPickDialog(true, 100);
    }
}
