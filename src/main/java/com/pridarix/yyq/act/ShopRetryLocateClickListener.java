package com.pridarix.yyq.act;

import android.view.View;

class ShopRetryLocateClickListener implements View.OnClickListener {


    final ShopRelocateCallback parent;

    ShopRetryLocateClickListener(ShopRelocateCallback parent) {
        this.parent = parent;
    }



    /**
     * The retry calls createTempImageFile on the activity.
     */
    @Override
    public void onClick(View v) {
        parent.parent.activity.createTempImageFile();
    }
}
