/*
 * Applies one nearby-shops page response to the fragment reached through the
 * NearbyLocationCallback it was created with, following the same rules as ShopListRequestCallback.
 */
package com.pridarix.yyq.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.Shop;

import java.util.List;

class ShopNearbyRequestCallback extends RequestCallBack<String> {
    final NearbyLocationCallback callback;

    ShopNearbyRequestCallback(NearbyLocationCallback callback, String startId) {
        this.callback = callback;
        this.startId = startId;
    }

    private final String startId;

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        LogUtils.d(result);

        List<Shop> shops = callback.fragment.parseShops(result);

        // Null covers both a body that fails to parse and one with no data; the rows are not
        // touched.
        if (shops == null) {
            callback.fragment.listView.s();
            callback.fragment.listView.o();
        } else {
            // An empty startId marks a first page: its rows replace the list, and 20 or more rows
            // then call n(), while 19 rows would not.
            if (TextUtils.isEmpty(startId)) {
                callback.fragment.shops.clear();
                callback.fragment.shops.addAll(shops);

                callback.fragment.adapter.notifyDataSetChanged();
                callback.fragment.listView.r();
                if (callback.fragment.shops.size() >= 20) {
                    callback.fragment.listView.n();
                }

            } else {
                // 加载更多
                callback.fragment.shops.addAll(shops);
                callback.fragment.adapter.notifyDataSetChanged();
                callback.fragment.listView.o();
            }
        }
    }

    /**
     * Failures leave the list unchanged.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        // Ends the refresh, or the next pull would be ignored.
        callback.fragment.listView.r();
        // Calls o() too, as the success paths do after a load-more.
        callback.fragment.listView.o();
    }
}
