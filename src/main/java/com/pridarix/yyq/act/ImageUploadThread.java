/*
 * Uploads each URI string in SendMsgConfirmActivity.uris one after another on this thread,
 * collecting the returned image ids in imageIds. When the loop ends it signals the handler, so
 * SendMsgConfirmHandler can post the message with those ids.
 */
package com.pridarix.yyq.act;

import android.net.Uri;

import com.pridarix.yyq.tools.ImageUploader;
import com.pridarix.yyq.tools.UploadResult;

class ImageUploadThread extends Thread {


    final SendMsgConfirmActivity activity;

    ImageUploadThread(SendMsgConfirmActivity activity) {
        this.activity = activity;
    }



    @Override
    public void run() {
        for (int i = 0; i < activity.uris.length; i++) {
            ImageUploader uploader = new ImageUploader();
            UploadResult result = uploader.upload(activity.uriToFile(Uri.parse(activity.uris[i])));
            // A null result or a nonzero code skips that image without stopping the loop. For
            // example, with three URIs where the second fails, imageIds ends with two ids.
            if (result != null && result.getCode() == 0) {
                activity.imageIds.add(result.getImageId());
            }
        }
        // Sent once, after every upload has been tried, whether or not any succeeded.
        activity.handler.sendEmptyMessage(0);
    }
}
