/*
 * Handles the answer to the ad detail request. On success it parses the JSON body into an
 * ADDetailActivityEntity. When sc is 1, it stores the shop on the detail screen, reached through
 * the loader, and shows the ad. Any other sc goes to the screen's error handling with the message
 * and raw body. A failed request is only logged, and the screen is not told.
 */
package com.pridarix.yyq.act;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.AD;
import com.pridarix.yyq.bean.ADDetailActivityEntity;

class ADDetailLoadCallback extends RequestCallBack<String> {

    final ADDetailLocationCallbackImpl loader;

     ADDetailLoadCallback(ADDetailLocationCallbackImpl adDetailLocationCallbackImpl) {
         super();
         loader = adDetailLocationCallbackImpl;
     }

    @Override
    public void onFailure(HttpException exception, String msg) {
        LogUtils.e(msg);
    }

     @Override
     public void onSuccess(ResponseInfo<String> response) {
         LogUtils.d(response.result);
         Gson gson = new Gson();
         // The TypeToken subclass carries the generic type that Gson needs to build the entity.
         ADDetailActivityEntity entity = gson.fromJson(response.result, new ADDetailTypeToken(this).getType());
         if (entity.getSc() == 1) {
             AD ad = entity.getAd();
             // The shop is written to the screen's field first, and that same value is then handed
             // to showAd.
             loader.detail.shopSimple=entity.getShopSimple();
             loader.detail.showAd(ad,loader.detail.shopSimple);
         } else {
             loader.detail.handleResponseError(entity.getSc(), entity.getMsg(), response.result);
         }
     }


}
