/*
 * This handles the photo-source dialog. Choice 0 takes a photo, choice 1 picks one from the
 * gallery, and any other index does nothing.
 */
package com.pridarix.yyq.act;

import android.content.DialogInterface;

import com.pridarix.yyq.tools.ToastUtil;

class BasePhotoDialogListener implements DialogInterface.OnClickListener {

    final BasePhotoActivity activity;

    BasePhotoDialogListener(BasePhotoActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a temporary directory, neither source is started and a toast is shown instead.
		if (activity.tempDir == null) {
			ToastUtil.showToast(activity.getApplication(), "");
			return;
		}
		switch (which) {
		case 0:
            activity.takePhoto();
			break;
		case 1:
            activity.pickImageFromGallery();
			break;
		default:
			break;
		}

	}
	
}
