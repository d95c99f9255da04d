package com.pridarix.yyq.act;

import android.view.View;

class ShopPhotoPick101Listener implements View.OnClickListener {


    final ShopInfoModifyActivity activity;

    ShopPhotoPick101Listener(ShopInfoModifyActivity activity) {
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
