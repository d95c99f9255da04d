/*
 * Opens ShopInfoModifyActivity's image picker with request code 101, which lets the returned image
 * be told apart from the other picker slots.
 */
package com.pridarix.yyq.act;

import android.view.View;

class ShopFirstPhotoPickListener implements View.OnClickListener {


    final ShopInfoModifyActivity activity;

    ShopFirstPhotoPickListener(ShopInfoModifyActivity activity) {
        this.activity = activity;
    }



    /**
     * Request code 101 is one of four picker codes, 100 to 103.
     */
    @Override
    public void onClick(View v) {
        activity.showPickDialog(true, 101);
    }
}
