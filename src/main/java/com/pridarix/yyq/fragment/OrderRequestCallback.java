/*
 * Receives one page of orders for the fragment reached through OrderLocationListener. The body is
 * parsed by the fragment's parseOrders, and the page is merged into the fragment's shared orders
 * list, which its adapter displays. The startId captured at construction selects between the
 * reload and append branches. On failure only r() is called and the list is left as it was.
 */
package com.pridarix.yyq.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.OrderSimple;

import java.util.List;

/**
 * Handles one page of orders. An empty or null startId replaces the whole list; any other startId
 * appends the page.
 */
class OrderRequestCallback extends RequestCallBack<String> {
	final OrderLocationListener listener;
	private final String startId;

	OrderRequestCallback(OrderLocationListener listener, String startId) {
		this.listener = listener;
		this.startId = startId;
	}

	public void onFailure(HttpException e, String msg) {
		Log.e("onFailure", msg + ":::" + e.getExceptionCode());
		listener.fragment.listView.r();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		LogUtils.d(result);
		List<OrderSimple> orders = listener.fragment.parseOrders(result);
		// Reload: the list is cleared first, so a null result leaves it empty.
		if(TextUtils.isEmpty(startId)) {
			listener.fragment.orders.clear();
			if(orders != null){
				// A non-null but empty page still clears the old rows, leaving the list empty.
				listener.fragment.orders.addAll(orders);
			}
			// The adapter is notified after the list changes so that it redraws from the new
			// contents.
			listener.fragment.adapter.notifyDataSetChanged();
			listener.fragment.listView.r();
			// n() is called only when the reloaded list holds 20 or more orders.
			if(listener.fragment.orders.size() >= 20){
				listener.fragment.listView.n();
			}
		} else {
			// On an appended page, a null result calls p() instead of adding anything.
			if(orders != null) {
				listener.fragment.orders.addAll(orders);
			} else {
				listener.fragment.listView.p();
			}
			listener.fragment.adapter.notifyDataSetChanged();
			// An append always ends with o(), whether or not anything was added.
			listener.fragment.listView.o();
		}
		
	}
}
