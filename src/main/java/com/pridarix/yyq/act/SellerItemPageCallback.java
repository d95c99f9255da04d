/*
 * Applies one page of seller items to SellerItemActivity. It parses the reply with
 * Results.getSellerItemList, changes the shared items list and notifies the adapter. Along the way
 * it calls the list widget's r, n, o and p in the orders set out below. Network failures leave the
 * items untouched.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.SellerItem;
import com.pridarix.yyq.tools.ToastUtil;

import java.util.List;

/**
 * Callback for one page request. startId decides whether the page replaces the list or is
 * appended.
 */
class SellerItemPageCallback extends RequestCallBack<String> {

    final SellerItemActivity activity;
    private final String startId;

    SellerItemPageCallback(SellerItemActivity activity, String startId) {
        super();
        this.activity = activity;
        this.startId = startId;
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        String result = responseinfo.result;
        LogUtils.d(result);
        // r and p are called on every successful response before the reply is examined, and some
        // branches call them again.
        activity.listView.r();
        activity.listView.p();
        // The result is used without a null check, so getSellerItemList has to return an object
        // for any reply string.
        Results results = Results.getSellerItemList(result);
        // sc == 1 is success. Any other value only shows the server message and leaves the list as
        // it was.
        int i = results.getSc();
        if(i == 1) {
            List<SellerItem> newItems = (List<SellerItem>)results.getData();
            // An empty first page empties the list; an empty further page leaves it as it is.
            if(newItems != null && newItems.size() != 0) {
                // No startId: the page is a refresh and replaces every item.
                if(TextUtils.isEmpty(startId)) {
                    activity.items.clear();
                    activity.items.addAll(newItems);
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.r();
                    // Only a full first page of 20, the requested count, makes the call below. A
                    // shorter page does not.
                    if(activity.items.size() >= 20) {
                        activity.listView.n();
                    }
                } else {
                    // Further pages are appended after the existing items. The threshold looks at
                    // this page's size, not the list's: 40 loaded plus 20 new calls n, while 40
                    // plus 7 does not.
                    activity.items.addAll(newItems);
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.o();
                    // A full further page may be followed by more, as a full first page is.
                    if(newItems.size() >= 20) {
                        activity.listView.n();
                    }
                }
            } else {
                if(TextUtils.isEmpty(startId)) {
                    activity.items.clear();
                    activity.adapter.notifyDataSetChanged();
                }
                // Both empty-page cases end with the same r and p pair that runs at the top.
                activity.listView.r();
                activity.listView.p();
            }
        } else {
            // The items, the adapter and the list widget are left as they were.
            ToastUtil.showToast(activity.getApplicationContext(), results.getMsg());
        }
    }

    /**
     * Failures are logged; the list keeps its items and no message is shown.
     */
    public void onFailure(HttpException httpexception, String s) {
        Log.e("onFailure", s + ":::" + httpexception.getExceptionCode());
        httpexception.getExceptionCode();
        activity.listView.r();
    }
}
