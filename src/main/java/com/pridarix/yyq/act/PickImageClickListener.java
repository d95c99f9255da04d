/*
 * Click handler for SendMsgAvtivity that opens its image-pick dialog by calling showPickDialog
 * with true and 100.
 */
package com.pridarix.yyq.act;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {


    final SendMsgAvtivity activity;

    PickImageClickListener(SendMsgAvtivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        activity.showPickDialog(true, 100);
    }
}
