/*
 * Handles the pay-info request sent by Pay.fetchPayInfo. Success and failure both hide the
 * progress indicator first. A non-empty body is then parsed with Gson into PayInfoResult<PayInfo>.
 * Status 1 passes the returned values to Pay.requestPayOrder, which starts the signing step.
 * Status 101 asks the user to log in again, and any other status, an empty body or a null parse
 * does nothing more.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.PayInfo;
import com.pridarix.yyq.bean.PayInfoResult;
import com.pridarix.yyq.tools.ToastUtil;

import java.lang.reflect.Type;

class Pay$4 extends RequestCallBack<String> {

    final Pay payActivity;


    Pay$4(Pay pay) {
        
        payActivity = pay;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        payActivity.hideProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        payActivity.hideProgress();
        String result = responseInfo.result;
        LogUtils.d(result);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            Type type = new Pay$4$1(this).getType();
            PayInfoResult<PayInfo> payInfoResult = gson.fromJson(result, type);
            if (payInfoResult != null) {
                if (payInfoResult.getSc() == 1) {
                    PayInfo payInfo = payInfoResult.getT();
                    // The usid value fills both the first and second arguments, and the url
                    // becomes the order's notify URL.
                    payActivity.requestPayOrder(payInfo.getUsid(), payInfo.getUsid(), payInfo.getUrl());
                } else if (payInfoResult.getSc() == 101) {
                    ToastUtil.showToast(payActivity, "请重新登录");
                }
            }
        }
    }
}
