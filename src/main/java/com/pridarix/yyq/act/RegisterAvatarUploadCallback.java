/*
 * Second step of registration. When the avatar upload answers, it reads the form again and calls
 * registerAccount with the uploaded image id, so the account request is only made after the image
 * upload succeeds.
 */
package com.pridarix.yyq.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.tools.UploadResult;

class RegisterAvatarUploadCallback extends RequestCallBack<String> {

    RegistCreateAccountActivity activity;

    RegisterAvatarUploadCallback(RegistCreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        LogUtils.e(e.getMessage() + ":::" + s);
        activity.hideProgress();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the start with a toast only; no progress is shown by this callback.
        activity.showToast("图片正在上传");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        LogUtils.d(result);
        // A null result means the reply could not be read. That case only hides progress and shows
        // no message.
        UploadResult uploadResult = activity.parseUploadResult(result);
        if (uploadResult != null){
            if (uploadResult.getCode() == 0){
                // The fields are read again now, so edits made during the upload are what gets
                // submitted, and the passwords are compared again for that reason.
                String name = activity.getInputText(activity.nameEdit);
                String pwd = activity.getInputText(activity.pwdEdit);
                String confirmPwd = activity.getInputText(activity.confirmPwdEdit);
                String referer = activity.getInputText(activity.referrerEdit);
                if (!pwd.equals(confirmPwd)) {
                    activity.showToast("密码不一致");
                } else {
                    activity.registerAccount(name, pwd, uploadResult.getImageId(), activity.mobile, "123123", referer);
                }
            }else {
                activity.showToast("图片上传失败");
                activity.hideProgress();
            }
        }else {
            activity.hideProgress();
        }
    }
}
