/*
 * Shows a fixed list of three entries in a plain ListView, with no network call. onCreateView
 * binds a BrandAdapter to the items list, fills the list with loadItems, and sets a click listener
 * built on this fragment. Every entry uses the same logo URL.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.BrandAdapter;
import com.pridarix.yyq.bean.BrandItem;

import java.util.ArrayList;
import java.util.List;

/** 发现碎片 */
public class DiscoverFragment extends Fragment {
	private ListView listView;
	private BrandAdapter adapter;
	/** 发现活动和周边热门数据集合 */
	private List<BrandItem> items = new ArrayList<BrandItem>();

	/**
	 * Replaces items with the same three fixed entries on each call.
	 */
	private void loadItems() {
		// Clearing first keeps repeated calls, e.g. when the view is recreated, from growing the
		// list past three.
		items.clear();
		BrandItem item = new BrandItem();
		item.setLogoUrl("http://h.hiphotos.baidu.com/baike/w%3D268/sign=739e26cd8eb1cb133e693b15e55456da/71cf3bc79f3df8dc9636c2b3ce11728b4710288c.jpg");
		item.setBrand("周边商户热门排名");
		item.setDigest("关注最多的商户排名，最火商户推荐");
		items.add(item);

		// The local variable is reused, but each time for a new BrandItem, so the entries already
		// added stay unchanged.
		item = new BrandItem();
		item.setLogoUrl("http://h.hiphotos.baidu.com/baike/w%3D268/sign=739e26cd8eb1cb133e693b15e55456da/71cf3bc79f3df8dc9636c2b3ce11728b4710288c.jpg");
		item.setBrand("待用品");
		item.setDigest("待用品,免费领取,先到先得");
		items.add(item);

		item = new BrandItem();
		item.setLogoUrl("http://h.hiphotos.baidu.com/baike/w%3D268/sign=739e26cd8eb1cb133e693b15e55456da/71cf3bc79f3df8dc9636c2b3ce11728b4710288c.jpg");
		item.setBrand("待用品爱心榜");
		item.setDigest("您抢购到的商品可以转为待用品，每转一个会获得一个爱心。善虽小，也可点亮一盏灯");
		items.add(item);

		// The adapter must already exist, so onCreateView creates it before calling loadItems.
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_discovery, null);
		listView = (ListView) rootView.findViewById(R.id.lv);
		adapter = new BrandAdapter(items, getActivity());
		listView.setAdapter(adapter);
		loadItems();
		listView.setOnItemClickListener(new DiscoverItemClickListener(this));
		return rootView;
	}
}
