package com.pridarix.yyq.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.GoodsSimpleItem;
import com.pridarix.yyq.tools.ToastUtil;

import java.util.List;

/**
 * Handles a goods page response. An empty startId means a fresh load that replaces the list;
 * otherwise results are appended.
 */
class GoodsRequestCallBack extends RequestCallBack<String> {

	final LocationRequestListener listener;
	private final String startId;

	GoodsRequestCallBack(LocationRequestListener listener, String startId) {
		super();
		this.listener = listener;
		this.startId = startId;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		Log.e("onFailure", s + ":::" + e.getExceptionCode());
		// Only exception code 0 shows the retry toast, but every failure still reaches
		// listView.r().
		if (0 == e.getExceptionCode()) {
			ToastUtil.showToast(listener.fragment.getActivity(), "失败,请重试");
		}
		listener.fragment.listView.r();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 返回的JSON对象
		String result = responseInfo.result;
		LogUtils.d(result);
		List<GoodsSimpleItem> goods = listener.fragment.parseGoods(result);
		// A null or empty page takes the else branch whatever the startId.
		if (goods != null && goods.size() != 0) {
			if (TextUtils.isEmpty(startId)) {
				listener.fragment.goodsList.clear();
				listener.fragment.goodsList.addAll(goods);
				listener.fragment.adapter.notifyDataSetChanged();

				listener.fragment.listView.r();
				int count = listener.fragment.goodsList.size();
				// Only a fresh load with at least 20 items calls n().
				if(count >= 20) {
					listener.fragment.listView.n();
				}
			} else {
				if (goods != null) {
					listener.fragment.goodsList.addAll(goods);
				}
				listener.fragment.adapter.notifyDataSetChanged();
				listener.fragment.listView.o();
			}
		} else {
			// An empty first page (a filter with no goods) must not leave the old goods on screen.
			if (TextUtils.isEmpty(startId)) {
				listener.fragment.goodsList.clear();
				listener.fragment.adapter.notifyDataSetChanged();
			}
			listener.fragment.listView.r();
			listener.fragment.listView.p();
			listener.fragment.listView.o();
		}

	}
}
