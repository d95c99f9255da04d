/*
 * Loads one shop's comments 20 at a time into a ZrcListView. onCreateView reads shopId from the
 * arguments and binds a CommentAdapter to the shared comments list. onActivityCreated then loads
 * the first page and attaches listener objects built on this fragment. loadComments sends a GET,
 * and its callback replaces or appends to comments before notifying the adapter. Each request
 * handler goes into httpHandlers so BaseFragment.onDestroy can cancel it.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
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
import com.pridarix.yyq.adapter.CommentAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.Comment;
import com.pridarix.yyq.bean.CommentResult;
import com.pridarix.yyq.bean.CommonParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/** 评论碎片 */
public class CommentFragment extends BaseFragment {
	String shopId;
	/** 评论列表 */
	ZrcListView listView;
	/** 评论列表适配器 */
	CommentAdapter adapter;
	/** 评论集合数据 */
	List<Comment> comments = new ArrayList<Comment>();

	public static CommentFragment newInstance(String shopId) {
		Bundle arg = new Bundle();
		arg.putString("shopId", shopId);
		CommentFragment fragment = new CommentFragment();
		fragment.setArguments(arg);
		return fragment;
	}

	/** 加载评论 */
	private void loadComments(final String startId, final String shopId) {
		// 20000 is the xUtils connection timeout in milliseconds.
		HttpUtils httpUtils = new HttpUtils(20000);
		CommonParams params = new CommonParams(getActivity());
		params.addQueryStringParameter("shopid", shopId);
		// startid is null for a first page; loadMore sets it to the id of the last loaded comment.
		params.addQueryStringParameter("startid", startId);
		params.addQueryStringParameter("count", "20");
		HttpHandler handler = httpUtils.send(HttpMethod.GET,
				ApiUrls.goodsCommentsUrl, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(msg + "::" + error.getExceptionCode());
						listView.r();
						listView.o();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonData = responseInfo.result;
						Gson gson = new Gson();
						LogUtils.d(jsonData);
						Type type = new TypeToken<CommentResult<List<Comment>>>() {
						}.getType();
						// A null result or any parse error is caught and logged, leaving comments
						// unchanged; the refresh and load-more still end.
						try {
							CommentResult<List<Comment>> result = gson
									.fromJson(jsonData, type);
							List<Comment> loadedComments = result.getData();
							if (loadedComments != null) {
								// A null startId means a first page, so old comments are dropped;
								// e.g. a refresh after 40 were loaded leaves only the newly
								// returned page.
								if (startId == null) {
									comments.clear();
									comments.addAll(loadedComments);
								} else {
									comments.addAll(loadedComments);
								}
							}
							listView.r();
							listView.o();
							// The adapter reads the same comments list, so this notify is what
							// makes the merged page visible.
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							LogUtils.e("err");
							listView.r();
							listView.o();
						}
					}
				});
		httpHandlers.add(handler);
	}

	final void refresh(final String shopId) {
		loadComments(null, shopId);
	}

	/**
	 * Continues after the last loaded comment; with none loaded yet, the first page is loaded.
	 */
	final void loadMore(final String shopId) {
		if (comments.isEmpty()) {
			loadComments(null, shopId);
			return;
		}
		// The paging key is the last comment in list order; e.g. after two pages of 20, the 40th
		// comment's id becomes startid.
		Comment lastComment = comments.get(comments.size() - 1);
		String lastId = lastComment.getId();
		loadComments(lastId, shopId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so listView and shopId are already set when the first request
		// and the listeners need them.
		loadComments(null, shopId);
		listView.a(new CommentRefreshListener(this));
		listView.b(new CommentLoadMoreListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		shopId = bundle.getString("shopId");
		View rootView = inflater.inflate(R.layout.fragment_comment, null);
		listView = (ZrcListView) rootView
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
		inflater.inflate(R.layout.layout_comment_header, null);

		adapter = new CommentAdapter(comments, getActivity());
		// The adapter is built over the same comments list that the request callback changes, not
		// over a copy.
		listView.a(adapter);
		return rootView;
	}

}
