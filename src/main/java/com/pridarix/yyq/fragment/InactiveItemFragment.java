/*
 * Shows a paged list of InactiveItemSimple entries. onActivityCreated attaches listener objects
 * built on this fragment and calls listView.q(). loadPage asks the YYQ application for a location
 * and passes a listener that holds this fragment and the startId. onItemsLoaded merges each
 * returned page into items. The adapter shares items, so each merge ends with
 * notifyDataSetChanged.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.InactiveItemAdapter;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.InactiveItemSimple;
import com.pridarix.yyq.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/** 待用品列表碎片 */
public class InactiveItemFragment extends BaseFragment {
	/** 待用品列表控件 */
	ZrcListView listView;
	/** 待用品列表适配器 */
	private InactiveItemAdapter adapter;
	/** 待用品列表集合数据 */
	List<InactiveItemSimple> items = new ArrayList<InactiveItemSimple>();

	public static InactiveItemFragment newInstance(String title) {
		InactiveItemFragment fragment = new InactiveItemFragment();
		Bundle arg = new Bundle();
		arg.putString("title", title);
		fragment.setArguments(arg);
		return fragment;
	}

	/**
	 * An empty startId is a refresh: the list is replaced, and null data leaves it empty.
	 * Otherwise the page is appended; null data or an empty page ends load-more.
	 */
	final void onItemsLoaded(String startId,
			List<InactiveItemSimple> loadedItems) {
		if (TextUtils.isEmpty(startId)) {
			items.clear();
			if (loadedItems != null) {
				items.addAll(loadedItems);
				// A first page of 20 or more leads to listView.n(); e.g. a first page of 15 items
				// skips it.
				if (loadedItems.size() >= 20) {
					listView.n();
				}
			}
			listView.r();
		} else {
			// An empty page, like null data, means there is nothing more to load.
			if (loadedItems != null && !loadedItems.isEmpty()) {
				items.addAll(loadedItems);
				listView.o();
			} else
				listView.p();
		}
		adapter.notifyDataSetChanged();
	}

	final void loadPage(final String startId) {
		// The cast requires the application class to be YYQ, and getActivity() must be non-null,
		// so call this only while the fragment is attached.
		YYQ yyq = (YYQ) (getActivity().getApplication());
		yyq.requestLocation(new InactiveItemLocationListener(this, startId));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.a(new InactiveItemRefreshListener(this));
		listView.b(new InactiveItemLoadMoreListener(this));
		listView.q();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_inactive_item, null);
		titleLayout = (TitleLayout) rootView.findViewById(R.id.secondary_title);
		String title = getArguments().getString("title");
		// initTitle hides the bar for an empty title; the setTitleText call after it still sets
		// the text.
		initTitle(rootView, title);
		titleLayout.setTitleText(title);
		listView = (ZrcListView) rootView.findViewById(R.id.lv);
		adapter = new InactiveItemAdapter(items, getActivity());
		listView.a(adapter);
		listView.a(new InactiveItemClickListener(this));
		return rootView;
	}
}
