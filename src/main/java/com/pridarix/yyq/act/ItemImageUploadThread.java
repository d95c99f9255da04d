/*
 * Uploads the activity's images one at a time on a worker thread and adds each returned image id
 * to activity.imageIds, in the order of imageUris. Any failed upload clears the ids and sends
 * message 1 to uiHandler. A full run, or an empty imageUris array, sends message 2.
 */
package com.pridarix.yyq.act;

import android.net.Uri;

import com.pridarix.yyq.tools.ImageUploader;
import com.pridarix.yyq.tools.UploadResult;

class ItemImageUploadThread extends Thread {

    final AddYYItemConfirm activity;

    ItemImageUploadThread(AddYYItemConfirm activity){
        this.activity = activity;
    }

	@Override
	public void run() {
        for (int i = 0; i < activity.imageUris.length; ++i) {
            // The check runs only between uploads, so an upload that has started still finishes
            // after the screen is destroyed.
            if (activity.destroyed) {
				return;
			}
			ImageUploader imageUploader = new ImageUploader();

			UploadResult ur = imageUploader.upload(activity.uriToFile(Uri
                    .parse(activity.imageUris[i])));
			if (ur == null) {
                activity.imageIds.clear();
                activity.uiHandler
                        .sendEmptyMessage(1);
				return;
			} else if (ur.getCode() == 0) {
                activity.imageIds.add(ur.getImageId());
			} else {
                activity.imageIds.clear();
                activity.uiHandler
                        .sendEmptyMessage(1);
				return;
			}
		}

        activity.uiHandler.sendEmptyMessage(2);
	}
	
}
