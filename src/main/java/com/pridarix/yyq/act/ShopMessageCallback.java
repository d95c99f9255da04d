/*
 * Receives one page of shop messages for ShopMessageActivity and updates its list. A request with
 * an empty start id is a refresh; one with a start id loads a further page.
 */
package com.pridarix.yyq.act;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.MessageListItem;

import java.util.List;

class ShopMessageCallback extends RequestCallBack<String> {
	final ShopMessageActivity activity;
	private final String startId;

	ShopMessageCallback(ShopMessageActivity activity, String startId) {
		this.activity = activity;
		this.startId = startId;
	}

	@Override
	public void onFailure(HttpException cause, String s) {
		// The list view is notified through a different call depending on whether the failed
		// request was a refresh or a further page. The API error text is shown either way.
		if(TextUtils.isEmpty(startId)){
			activity.listView.r();
		}else {
			activity.listView.o();
		}
		activity.showToast(R.string.api_error);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		String json = responseInfo.result;
		LogUtils.d(json);
		List<MessageListItem> msgs = activity.parseMessages(json);
		if(msgs != null && msgs.size() != 0){
			// A refresh replaces the list contents; a later page is added after the current items.
			if(TextUtils.isEmpty(startId)){
				activity.messages.clear();
				activity.messages.addAll(msgs);
				activity.listView.r();
				// 20 is the page size sent in requestMessages.
				if(activity.messages.size() >= 20){
					activity.listView.n();
				}
			}else {
				activity.messages.addAll(msgs);
				activity.listView.o();
			}
			activity.adapter.notifyDataSetChanged();
		}else {
			// A missing or empty list leaves messages unchanged; an empty further page means there is
			// no more to load.
			if(TextUtils.isEmpty(startId)){
				activity.listView.r();
			}else {
				activity.listView.p();
			}
		}
	
	
	}
}
