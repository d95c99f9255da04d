/*
 * Receives one page of goods for a ShopItemListFragment, parses it with the fragment's parseGoods
 * and merges it into the fragment's goods list, then redraws through its adapter. Only a page
 * holding at least one item changes the list. A failure only logs and calls r().
 */
package com.pridarix.yyq.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.GoodsSimpleItem;

import java.util.List;

/**
 * Handles one page of goods. An empty or null startId replaces the list; any other startId appends
 * the page.
 */
class ShopItemRequestCallback extends RequestCallBack<String> {
	final ShopItemListFragment fragment;
	private final String startId;

	ShopItemRequestCallback(ShopItemListFragment fragment,String startId) {
		this.fragment = fragment;
		this.startId = startId;
	}

	public void onFailure(HttpException error, String msg) {
		Log.e("onFailure", msg + ":::" + error.getExceptionCode());
		fragment.listView.r();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		LogUtils.d(result);
		List<GoodsSimpleItem> goods = fragment.parseGoods(result);
		// A null or empty page never clears the list, even on reload. r() and p() are called
		// instead.
		if(goods != null && goods.size() != 0){
			if(TextUtils.isEmpty(startId)) {
				// Clear and add happen together, so the old rows stay until a non-empty page
				// arrives.
				fragment.goods.clear();
				fragment.goods.addAll(goods);
				fragment.adapter.notifyDataSetChanged();
				fragment.listView.r();
				// n() runs only when the reloaded list holds at least 20 items, the requested page
				// size.
				if(fragment.goods.size() >= 20){
					fragment.listView.n();
				}
			} else {
				fragment.goods.addAll(goods);
				fragment.adapter.notifyDataSetChanged();
				// Appends end with o() and never call n() or p().
				fragment.listView.o();
			}
		} else {
			// Both calls run whether the request was a reload or an append.
			fragment.listView.r();
			fragment.listView.p();
		}
	}
}
