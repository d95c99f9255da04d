/*
 * This handler reacts to the result of the confirm screen's image upload. Message what 2 submits
 * the item using the fields kept on the activity, what 1 hides the progress and shows a toast, and
 * any other value is ignored.
 */
package com.pridarix.yyq.act;

import android.os.Handler;
import android.os.Message;

import com.pridarix.yyq.tools.ToastUtil;

class AddYYItemConfirmHandler extends Handler {

    final AddYYItemConfirm activity;

    AddYYItemConfirmHandler(AddYYItemConfirm activity){
        this.activity = activity;
    }

	public void handleMessage(Message message) {
		// A message can arrive after the activity is torn down, so the destroyed flag stops any UI
		// work or submission at that point.
		if (activity.destroyed) {
			return;
		}

		switch (message.what) {
		case 2:// 上传图片成功
            activity.submitItem(activity.imageIds, activity.itemName, activity.oprice, activity.des,
                    activity.startTime, activity.num, activity.days, activity.typeId);
			break;
		case 1:// 上传图片失败
            activity.hideProgress();
			ToastUtil.showToast(activity.getApplicationContext(), "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
			break;
		default:
			break;
		}
	}

}
