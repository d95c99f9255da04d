/*
 * Handler that posts the message once image uploading ends. Any message it receives calls
 * postMessage with the activity's current imageIds, title and content.
 */
package com.pridarix.yyq.act;

import android.os.Handler;
import android.os.Message;

class SendMsgConfirmHandler extends Handler {


    final SendMsgConfirmActivity activity;

    SendMsgConfirmHandler(SendMsgConfirmActivity activity) {
        this.activity = activity;
    }



    @Override
    public void handleMessage(Message msg) {
        activity.postMessage(activity.imageIds,  activity.title,  activity.content);
    }
}
