/*
 * Handles the signing response for an order string posted by Pay.parseError, and keeps that
 * unsigned string to join with the returned signature. Status 1 with non-null content passes both
 * to Pay.submitSignedOrder. Status 1 with null content shows a signing-failure toast. Any other
 * status goes to Pay.handleResponseError along with the raw body.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pridarix.yyq.bean.SignResult;
import com.pridarix.yyq.tools.ToastUtil;

import java.lang.reflect.Type;

class Pay$5 extends RequestCallBack < String > {

    final Pay payActivity;
    /**
     * The exact order text that was sent for signing; it must reach submitSignedOrder unchanged so
     * the signature matches it.
     */
    private final String orderInfo;

    Pay$5(Pay pay,String orderinfo) {

        payActivity = pay;
        orderInfo=orderinfo;
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        if (!TextUtils.isEmpty(result)) {

            Type type = new Pay$5$1(this).getType();
            Gson gson = new Gson();
            // Malformed JSON, or any exception thrown later on the success path, is caught here
            // and leaves the screen unchanged.
            try {
                SignResult signResult = gson.fromJson(result, type);
                if (signResult != null) {
                    if (signResult.getSc() == 1) {
                        String sign = signResult.getContent();
                        if (sign != null) {
                            payActivity.submitSignedOrder(sign, orderInfo);
                        } else {
                            ToastUtil.showToast(payActivity, "签名失败");
                        }
                    } else {
                        payActivity.handleResponseError(signResult.getSc(), signResult.getMsg(), result);
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
