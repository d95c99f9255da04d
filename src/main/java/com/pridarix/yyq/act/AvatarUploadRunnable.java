/*
 * Background job that gets a file for the picked uri from SettingActivity and uploads it to
 * YYQ.uploadUrl. When the upload succeeds, it hands the returned image id back to the activity on
 * the UI thread.
 */
package com.pridarix.yyq.act;

import android.net.Uri;

import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.tools.ImageUploader;
import com.pridarix.yyq.tools.UploadResult;

class AvatarUploadRunnable implements Runnable {


    final SettingActivity activity;

    AvatarUploadRunnable(SettingActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }


    private final Uri uri;

    /**
     * Uploads to YYQ.uploadUrl. Only code 0 stores the returned image id as the avatar.
     */
    @Override
    public void run() {
        ImageUploader uploader = new ImageUploader();
        final UploadResult result = uploader.uploadTo(activity.uriToFile(uri), YYQ.uploadUrl);
        // A null result or any non-zero code ends the job silently: nothing is shown and the
        // avatar stays unchanged.
        if (result != null && result.getCode() == 0) {
            // The request is sent from the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the image id is passed; the other two arguments are null. result is
                    // final, so this inner Runnable can read it.
                    activity.uploadUserInfo(null, result.getImageId(), null);
                }
            });
        }
    }
}
