/*
 * Applies one ShopListFragment page response, keeping the startId it was sent with to tell a
 * first-page load from a load-more. It writes straight into the fragment's shops, adapter and
 * listView fields.
 */
package com.pridarix.yyq.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.Shop;

import java.util.List;

class ShopListRequestCallback extends RequestCallBack<String> {

    final ShopListFragment fragment;

    ShopListRequestCallback(ShopListFragment fragment, String startId) {
        this.fragment = fragment;
        this.startId = startId;
    }

    private final String startId;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // 刷新失败
        Log.e("onFailure", msg + ":::" + error.getExceptionCode());
        // The shown rows are left as they were on failure.
        fragment.listView.r();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        LogUtils.d(result);

        // parseShops returns null for malformed JSON too, so that takes the null path.
        List<Shop> shops = fragment.parseShops(result);

        if (shops == null) {
            fragment.listView.s();
            fragment.listView.o();
        } else {
            // A null or empty startId replaces the list: the first page clears shops and then adds
            // the new rows.
            if (TextUtils.isEmpty(startId)) {
                fragment.shops.clear();
                fragment.shops.addAll(shops);

                fragment.adapter.notifyDataSetChanged();
                fragment.listView.r();
                // With count 20 in the request, a full first page of 20 rows reaches this and
                // calls n(); a page of 7 rows does not.
                if (fragment.shops.size() >= 20) {
                    fragment.listView.n();
                }

            } else {
                // 加载更多
                fragment.shops.addAll(shops);
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.o();
            }
        }
    }
}
