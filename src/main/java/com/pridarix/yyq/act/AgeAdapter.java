/*
 * Adapter that shows each HobbitAge of a list as a padded TextView holding its name. Items are the
 * HobbitAge objects themselves, and an item's id is its position.
 */
package com.pridarix.yyq.act;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** 年龄段下拉列表 */
class AgeAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Kept by reference, not copied, so changes to the list appear once the adapter is notified.
	 */
	private final List<HobbitAge> ages;

	AgeAdapter(Context context, List<HobbitAge> ages, HobbitActivity activity) {
		this.context = context;
		this.ages = ages;
	}

	@Override
	public int getCount() {
		return ages.size();
	}

	@Override
	public Object getItem(int position) {
		return ages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only when it is a TextView, so a recycled view of another type is
		// never cast. Padding, text size and text are set again on every call, so a reused view
		// carries no old values.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		textView.setPadding(20, 20, 20, 20);
		textView.setTextSize(16);
		textView.setText(ages.get(position).getName());
		return textView;
	}
}
