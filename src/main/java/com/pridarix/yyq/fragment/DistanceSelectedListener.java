/*
 * Distance spinner handler that marks the picked row in its adapter and maps the position through
 * YYQFragment.distanceValues (position 2 gives "50"). It then calls listView.h(0) and q(), the
 * same pair YYQFragment.refreshList uses.
 */
package com.pridarix.yyq.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pridarix.yyq.adapter.ConditionAdapter;

class DistanceSelectedListener implements AdapterView.OnItemSelectedListener {

	final YYQFragment fragment;
	private final ConditionAdapter distanceAdapter;

	DistanceSelectedListener(YYQFragment fragment, ConditionAdapter distanceAdapter) {
		this.fragment = fragment;
		this.distanceAdapter = distanceAdapter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		distanceAdapter.setSelectedIndex(position);
		// The position must fall within the six entries of distanceValues.
		fragment.distance = YYQFragment.distanceValues[position];
		fragment.listView.h(0);
		fragment.listView.q();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
