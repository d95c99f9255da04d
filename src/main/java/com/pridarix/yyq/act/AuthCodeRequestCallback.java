/*
 * Callback for the auth code request sent from MobileSubmitClickListener. It shows the activity's
 * progress dialog when the request starts and hides it on both failure and success. A result of 1
 * moves on to verification with the activity's actionType and closes this screen. Any other result
 * shows the server's message and leaves the user on this screen.
 */
package com.pridarix.yyq.act;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.IntegerSimpleResult;

class AuthCodeRequestCallback extends RequestCallBack<String> {
    final MobileSubmitClickListener listener;

    AuthCodeRequestCallback(MobileSubmitClickListener listener) {
        
        this.listener = listener;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        // A failed request only hides the dialog; no message is shown.
        listener.activity.hideProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        listener.activity.showProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        listener.activity.hideProgress();
        String result = responseinfo.result;
        LogUtils.e(result);
        // Parsing happens after the dialog is hidden, so the dialog is gone whatever parsing does.
        IntegerSimpleResult integersimpleresult = new Gson().fromJson(result, IntegerSimpleResult.class);
        if (integersimpleresult.getResults() != 1) {
            listener.activity.showToast(integersimpleresult.getMsg());
            return;
        }
        if (integersimpleresult.getResults() == 1) {
            // goToVerify is called before finish, so the verification screen is started from this
            // screen before it closes.
            listener.activity.goToVerify(listener.activity.actionType);
            listener.activity.finish();
            return;
        }
    }

}
