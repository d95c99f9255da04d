/*
 * Click handler that starts SendMsgConfirmActivity's submit step.
 */
package com.pridarix.yyq.act;

import android.view.View;

class SendMsgConfirmClickListener implements View.OnClickListener {

    final SendMsgConfirmActivity activity;

    SendMsgConfirmClickListener(SendMsgConfirmActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
