/*
 * Parses the JSON returned by the item detail request into an InactiveItemDetailActEntity and
 * hands it to the activity held by the supplied DetailLoadCallback. A status sc of 1 leads to
 * bindData with the shop and supplies, and any other value leads to handleResponseError; a
 * transport failure is only logged.
 */
package com.pridarix.yyq.act;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.InactiveItemDetailActEntity;

import java.lang.reflect.Type;

class DetailLoadResponseCallback extends RequestCallBack<String>
{
    /**
     * Only its activity field is read here, to reach bindData and handleResponseError.
     */
    final DetailLoadCallback callback;

    DetailLoadResponseCallback(DetailLoadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s)
    {
        LogUtils.e(s);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        String resStr = responseInfo.result;
        LogUtils.d(resStr);
        Gson gson = new Gson();
        Type type = new TypeToken<InactiveItemDetailActEntity>()
        {
        }.getType();
        InactiveItemDetailActEntity res = gson.fromJson(resStr, type);
        if (res.getSc() == 1)
        {
            LogUtils.d(res + "");
            callback.activity.bindData(res.getShop(), res.getSupplies());
        } else
        {
            callback.activity.handleResponseError(res.getSc(), res.getMsg(), resStr);
        }
    }
}
