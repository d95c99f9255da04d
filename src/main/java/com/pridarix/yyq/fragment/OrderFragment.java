/*
 * Shows a pull-to-refresh list of orders. fetchOrders asks the application for a location and
 * hands the start id to OrderLocationListener. parseOrders decodes a JSON reply into order items
 * with Gson. onCreateView builds the view, the adapter over the shared orders list and the
 * listeners. onActivityCreated runs after it, so listView is already set when it is used there.
 * While subscribed, EventChangeToInactiveItem events update one row's state.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.OrderAdapter;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.OrderSimple;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.event.EventChangeToInactiveItem;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

@SuppressWarnings("deprecation")
public class OrderFragment extends BaseFragment {
	ZrcListView listView;
	OrderAdapter adapter;
	List<OrderSimple> orders = new ArrayList<OrderSimple>();

	/**
	 * No request is made here; the fetch waits for the location callback, which receives this
	 * fragment and startId.
	 */
	final void fetchOrders(final String startId) {
		YYQ yyq = (YYQ) getActivity().getApplication();
		yyq.requestLocation(new OrderLocationListener(this,startId));
	}

	final List<OrderSimple> parseOrders(String result) {
	     
	     Gson gson = new Gson();
	     // A type token is needed because the generic type Results<List<OrderSimple>> is erased at
	     // runtime and Gson could not otherwise build the inner list items.
	     Type type = new OrderTypeToken(this).getType();  
	     Results<List<OrderSimple>> r = gson.fromJson(result,type);
	     List<OrderSimple> orders = r.getData();
	     LogUtils.d(orders+"");
	     
	     return orders;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.listView.q();
		// Registered here and unregistered in onDestroyView, so events arrive only between those
		// callbacks.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, null);
		listView = (ZrcListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		adapter = new OrderAdapter(orders, getActivity());
		listView.a(adapter);
		listView.a(new OrderRefreshListener(this));
		listView.b(new OrderLoadMoreListener(this));
		listView.a(new OrderItemClickListener(this));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus 2.x calls methods named onEventMainThread on the main thread, so the adapter and
	 * list can be touched directly.
	 */
	public void onEventMainThread(EventChangeToInactiveItem event){
		// The adapter is null until onCreateView runs.
		if(adapter != null) {
			int position = event.getPosition();
			// Negative positions (opened from elsewhere) are never passed to the adapter.
			if(position >= 0) {
				adapter.updateItemState(position,listView);
			}
		}
	}

}
