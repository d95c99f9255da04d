/*
 * Receives one page of inactive items over HTTP and passes it to the fragment reached through the
 * InactiveItemLocationListener. The raw body is logged and parsed with Gson into Results of a list
 * of InactiveItemSimple. On success the page and the startId captured at request time go to
 * onItemsLoaded. Failures and unsuccessful replies both end with r() and o() on the fragment's
 * listView.
 */
package com.pridarix.yyq.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.InactiveItemSimple;
import com.pridarix.yyq.bean.Results;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Handles one page request; startId is kept so the fragment can tell a refresh from a load-more.
 */
class InactiveItemRequestCallback extends RequestCallBack<String> {
	private final String startId;
	final InactiveItemLocationListener listener;

	InactiveItemRequestCallback(InactiveItemLocationListener listener,
			String startId) {
		this.listener = listener;
		this.startId = startId;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// On failure both r() and o() are called; items stay unchanged.
		listener.fragment.listView.r();
		listener.fragment.listView.o();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String rawdata = responseInfo.result;
		LogUtils.d(rawdata);
		Gson gson = new Gson();
		// The anonymous subclass keeps the nested generic type, which a plain class literal would
		// lose to erasure.
		Type type = new TypeToken<Results<List<InactiveItemSimple>>>() {
		}.getType();
		Results<List<InactiveItemSimple>> results = gson
				.fromJson(rawdata, type);
		// Only a non-null result with sc equal to 1 reaches the fragment; any other response
		// updates nothing and ends the refresh or load-more as a failure does.
		if (results != null) {
			if (results.getSc() == 1) {
				List<InactiveItemSimple> items = results
						.getData();
				listener.fragment.onItemsLoaded(this.startId,
						items);
				// Returning here skips the r() and o() calls below, so on success this callback
				// leaves the list view calls to onItemsLoaded.
				return;
			}
		}
		listener.fragment.listView.r();
		listener.fragment.listView.o();
	}
}
