package com.pridarix.yyq.act;

import android.os.Handler;
import android.os.Message;

import com.pridarix.yyq.tools.ToastUtil;

class ShopUploadFailHandler extends Handler {


    final ShopInfoModifyActivity activity;

    ShopUploadFailHandler(ShopInfoModifyActivity activity) {
        this.activity = activity;
    }



    /**
     * Every message hides progress and shows the upload-failed toast. The toast uses the
     * application context, not the activity.
     */
    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();
        ToastUtil.showToast(activity.getApplicationContext(), "图片上传失败");
    }
}
