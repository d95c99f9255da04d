/*
 * Shows messages in a paged ZrcListView. onCreateView binds a MessageAdapter to messages and
 * attaches click and list listeners built on this fragment. onActivityCreated then calls
 * listView.q(). loadMessages sends a GET for 20 messages after startid, and its callback parses
 * the reply with parseMessages. The list is replaced when startId is empty and appended to
 * otherwise. Each handler goes into httpHandlers so BaseFragment.onDestroy can cancel it.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.MessageAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.MessageListItem;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.tools.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/** 消息碎片 */
public class MessageFragment extends BaseFragment {
	/** 消息列表控件 */
	ZrcListView listView;
	/** 消息列表适配器 */
	MessageAdapter adapter;
	/** 消息集合数据 */
	List<MessageListItem> messages = new ArrayList<MessageListItem>();

	/** 加载消息列表 */
	final void loadMessages(final String startId) {
		HttpUtils httpUtils = new HttpUtils(20000);
		CommonParams params = new CommonParams(getActivity());
		params.addQueryStringParameter("startid", startId);
		// The page size is fixed at 20, and the size check in the callback compares against the
		// same number.
		params.addQueryStringParameter("count", "20");
		HttpHandler handler = httpUtils.send(HttpMethod.GET,
				ApiUrls.messageUrl, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg + ":::" + error.getExceptionCode());
						listView.r();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// listView.r() runs first on every success path, including the no-data
						// return below.
						listView.r();
						String jsonData = responseInfo.result;
						LogUtils.d(jsonData);
						// This is a plain substring test on the raw JSON, made before any parsing;
						// when it matches, messages is left as it was.
						if (jsonData.contains("\"results\":0\"")) {
							// 无数据
							ToastUtil.showToast(getActivity(), "暂无消息");
							return;
						}
						List<MessageListItem> loadedItems = parseMessages(jsonData);
						// A null result covers both a parse failure and a reply without data, so
						// either case shows the same toast and leaves messages unchanged.
						if (loadedItems == null) {
							ToastUtil.showToast(getActivity(), "暂无消息");
						} else {
							if (TextUtils.isEmpty(startId)) {
								messages.clear();
								messages.addAll(loadedItems);
								adapter.notifyDataSetChanged();
								// The size check is on the whole list after replacement; e.g. 20
								// messages call n(), while 19 do not.
								if (messages.size() >= 20) {
									listView.n();
								}
							} else {
								messages.addAll(loadedItems);
								adapter.notifyDataSetChanged();
								listView.o();
							}
						}
					}
				});
		httpHandlers.add(handler);
	}

	/** 解析消息，失败时返回null */
	final List<MessageListItem> parseMessages(String rawdata) {
		List<MessageListItem> result = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<Results<List<MessageListItem>>>() {
			}.getType();
			Results<List<MessageListItem>> results = gson.fromJson(rawdata,
					type);
			// Any exception is caught and turned into null; e.g. empty input makes Gson return a
			// null results, and the exception from getData is caught.
			result = results.getData();
			LogUtils.d("" + result);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.q();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_message, null);
		listView = (ZrcListView) rootView.findViewById(R.id.lv);
		adapter = new MessageAdapter(messages, getActivity());
		listView.a(adapter);
		listView.a(new MessageItemClickListener(this));
		listView.a(new MessageRefreshListener(this));
		listView.b(new MessageLoadMoreListener(this));
		return rootView;
	}

}
