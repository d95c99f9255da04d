/*
 * Request callback for a string response: failures are ignored, and a non-empty body only leads to
 * creating a SignResult type token and a Gson instance, with no further action.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class Pay$7 extends RequestCallBack < String > {

    @Override
    public void onFailure(HttpException e, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        if (!TextUtils.isEmpty(result)) {

            new Pay$7$1(this).getType();
            new Gson();
        }
    }
}
