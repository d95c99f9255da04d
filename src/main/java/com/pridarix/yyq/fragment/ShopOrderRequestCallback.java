/*
 * Applies one sale-orders page response to ShopOrderFragment, keeping the startId it was sent with
 * to tell a first page from a load-more.
 */
package com.pridarix.yyq.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.ShopOrder;

import java.util.List;

class ShopOrderRequestCallback extends RequestCallBack<String> {
    final ShopOrderFragment fragment;

    ShopOrderRequestCallback(ShopOrderFragment fragment, String startId) {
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
        Log.e("onFailure", msg + ":::" + error.getExceptionCode());
        fragment.listView.r();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        LogUtils.d(result);

        List<ShopOrder> orders = fragment.parseOrders(result);

        // Unlike the shop callbacks, a first page clears the list even when orders is null, so a
        // refresh with no data leaves it empty.
        if (TextUtils.isEmpty(startId)) {
            fragment.orders.clear();
            if (orders != null) {
                fragment.orders.addAll(orders);
            }
            fragment.adapter.notifyDataSetChanged();

            fragment.listView.r();
            // Only a first page of at least 20 rows, the request's count, calls n().
            if (fragment.orders.size() >= 20) {
                fragment.listView.n();
            }

        } else {
            // 加载更多
            if (orders != null) {
                fragment.orders.addAll(orders);
            } else {
                // A load-more with no data calls p() before the o() call that each load-more
                // makes.
                fragment.listView.p();
            }
            fragment.adapter.notifyDataSetChanged();
            // 加载完后调用此方法
            fragment.listView.o();
        }
    }
}
