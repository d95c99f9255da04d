/*
 * Handles the reply to the merchant application request that SellerEnterActivity sends, and both
 * outcomes first hide the activity's progress indicator. On success, Gson parses the JSON text
 * into IntegerSimpleResult using the Type that ShopApplicationResultTypeToken supplies, and the
 * results field then decides between closing the form and keeping it open. On an HTTP failure, a
 * message appears only when the failure code matches the activity's noResponseCode.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * Handles the reply to the merchant application POST.
 */
class ShopApplicationCallback extends RequestCallBack<String> {

    /**
     * All toasts, progress changes and the finish call go through this activity reference.
     */
    final SellerEnterActivity activity;

    ShopApplicationCallback(SellerEnterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Progress is hidden before parsing, so it goes away whatever the reply holds.
        activity.hideProgress();
        String result = responseInfo.result;
        Gson gson = new Gson();
        LogUtils.d(result);
        IntegerSimpleResult msgResult = null;
        try {
            // The token instance only supplies the generic Type. A JsonSyntaxException is printed
            // and leaves msgResult null, which the next check reports as a failed submission.
            msgResult = gson.fromJson(result, new ShopApplicationResultTypeToken(this).getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // An empty or unreadable reply is a failed submission; the form stays open.
        if (msgResult == null) {
            activity.showToast("提交申请失败");
            return;
        }

        int rs = msgResult.getResults();
        // results == 1 is acceptance: show the server message, or a default success text if empty,
        // and close the form. Any other value shows the server message and keeps the form open.
        if (rs == 1)//success
        {
            activity.showToast(TextUtils.isEmpty(msgResult.getMsg()) ? "提交申请成功" : msgResult.getMsg());
            activity.finish();
        }
        else
        {
            activity.showToast(msgResult.getMsg());
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.e("onFailure", s + ":::" + e.getExceptionCode());

        activity.hideProgress();
        int code = e.getExceptionCode();
        // The timeout toast appears only when the exception code equals noResponseCode. Other failures
        // just hide progress.
        if (code == activity.noResponseCode) {
            activity.showToast("请求超时，请重试");
        }
    }
}
