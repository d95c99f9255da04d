/*
 * Home goods list. The filter spinners set distance and priority, and the list's refresh and
 * load-more listeners call loadGoods, which starts a server clock sync and then asks the
 * application for a location with a LocationRequestListener holding the page cursor. Responses are
 * parsed by parseGoods and written into goodsList, the same list the GoodsAdapter shows.
 * onCreateView creates listView and adapter, and onActivityCreated attaches them, so the lifecycle
 * order matters. The one-second timer and the EventBus registration belong to the view and are
 * released in onDestroyView.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.ConditionAdapter;
import com.pridarix.yyq.adapter.GoodsAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.GoodsSimpleItem;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.event.EventRemainderChange;
import com.pridarix.yyq.view.AdView;
import com.pridarix.yyq.view.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import zrc.widget.ZrcListView;

/**
 * 首页
 *
 */
public class YYQFragment extends Fragment {

	/**
	 * Created in onCreateView; the spinner, refresh and load-more listeners and
	 * GoodsRequestCallBack all reach it through this field.
	 */
	ZrcListView listView;

	GoodsAdapter adapter;

	/**
	 * Handed by reference to GoodsAdapter, so callbacks that clear or append to it and then call
	 * notifyDataSetChanged change what is shown; reassigning the field would detach it from the
	 * adapter.
	 */
	List<GoodsSimpleItem> goodsList = new ArrayList<GoodsSimpleItem>();
	/**
	 * Decides whether the ad header is added and ads are reloaded on refresh; when arguments
	 * exist, a missing key reads as false.
	 */
	boolean showHeader = true;

	/**
	 * Value from distanceValues for the picked spinner row; starts as "0", matching row 0.
	 */
	String distance = "0";
	/**
	 * Raw spinner position of the sort order, not mapped through a table.
	 */
	int priority = 0;
	/**
	 * Indexed by distance spinner position, so its six entries must line up with the rows of
	 * R.array.arr_distance.
	 */
	static final String[] distanceValues = { "0", "10", "50", "100", "500", "1000" };
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the fragment.
	 */
	Handler handler = new RefreshHandler(this);

	/**
	 * The startId travels on inside the LocationRequestListener; the time sync is sent first but
	 * is not awaited.
	 */
	final void loadGoods(String startId) {
		syncServerTime();
		((YYQ) getActivity().getApplicationContext()).requestLocation(new LocationRequestListener(this, startId));
	}

	/**
	 * Returns the data list as parsed, which may be null; nothing is caught here, so a parse
	 * exception reaches the caller.
	 */
	final List<GoodsSimpleItem> parseGoods(String result) {
		Type type = new TypeToken<Results<List<GoodsSimpleItem>>>() {
		}.getType();
		Results<List<GoodsSimpleItem>> rs = new Gson().fromJson(result, type);
		List<GoodsSimpleItem> goods = rs.getData();
		LogUtils.d("" + goods);
		return goods;
	}

	/**
	 * 显示广告
	 */
	final void loadAds() {
		((YYQ) getActivity().getApplicationContext()).requestLocation(new NearbyLocationListener(this));
	}

	/**
	 * Failures are ignored, and a response counts only when sc is 1. Stores the
	 * server-minus-device clock offset (server 1000500 and device 1000000 give 500) and keeps the
	 * server time itself as lastServerTime.
	 */
	private void syncServerTime() {
		CommonParams params = new CommonParams(getActivity());
		HttpUtils http = new HttpUtils(10000);
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.systimeUrl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int sc = jsonObject.optInt("sc");
						if (sc == 1) {
							// getLong throws when systime is missing, and the catch below absorbs
							// it, leaving both stored values as they were.
							long serverTime = jsonObject.getLong("systime");
							YYQ.serverTimeOffset = serverTime - System.currentTimeMillis();
							LogUtils.e(serverTime + "");
							YYQ.lastServerTime = serverTime;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * Same two calls the spinner listeners make after a filter change.
	 */
	public void refreshList() {
		listView.h(0);
		listView.q();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Inflated without a parent, so it appears only once it is added as the list header below.
		adView = (AdView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_ad, null);

		adPager = (AutoScrollViewPager) LayoutInflater.from(getActivity()).inflate(R.layout.layout_auto_scroll_view_pager, null);
		adPager.setAutoScroll(true);

		adPager.setInterval(10000);

		if (showHeader) {
			listView.a(adView);
		}

		listView.a(adapter);
		listView.a(new YYQRefreshListener(this));
		listView.b(new YYQLoadMoreListener(this));

		//第一次进入自动刷新
		listView.q();

		// Ticks every second starting at once. It is cancelled in onDestroyView so the task stops
		// with the view, and a view made again starts a new one here.
		timer = new Timer();
		timer.schedule(new RefreshTimerTask(this), 0, 1000);
	}

	private Timer timer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_yyq, null);
		Bundle args = getArguments();
		if (args != null) {
			showHeader = args.getBoolean("showHeader");
		}

		Spinner spDistance = (Spinner) root.findViewById(R.id.sp_distance);
		ConditionAdapter distanceAdapter = new ConditionAdapter(getResources().getStringArray(R.array.arr_distance), 2, getActivity());
		spDistance.setAdapter(distanceAdapter);
		spDistance.setSelection(0);
		// =======================排序方式
		final ConditionAdapter priorityAdapter = new ConditionAdapter(getResources().getStringArray(R.array.arr_priority), 0, getActivity());
		Spinner spPriority = (Spinner) root.findViewById(R.id.sp_priority);
		spPriority.setAdapter(priorityAdapter);

		spDistance.setOnItemSelectedListener(new DistanceSelectedListener(this, distanceAdapter));
		spPriority.setOnItemSelectedListener(new PrioritySelectedListener(this, priorityAdapter));

		listView = (ZrcListView) root.findViewById(R.id.id_stickynavlayout_innerscrollview);

		listView.q();
		// Created here but attached to listView only in onActivityCreated.
		adapter = new GoodsAdapter(goodsList, getActivity());
		listView.a(new GoodsItemClickListener(this));
		// Paired with unregister in onDestroyView. Events arrive only while registered.
		EventBus.getDefault().register(this);
		return root;
	}

	private AutoScrollViewPager adPager;

	/**
	 * 自动轮播广告
	 */

	AdView adView;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timer != null) {
			// timer stays null if onActivityCreated never ran for this view.
			timer.cancel();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 商品数量改变事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(EventRemainderChange event) {
		// Null until onCreateView has run. Only positions above 0 are passed on, so an event with
		// position 0 or less changes nothing.
		if(adapter != null) {
			int position = event.getPosition();
			if (position > 0) {
				adapter.decrementResidueAt(position, listView);
			}
		}

	}
}
