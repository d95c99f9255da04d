/*
 * Sort-order spinner handler that marks the picked row in its adapter and stores the raw position
 * as the fragment's priority, with no lookup table, unlike distance. It then calls listView.h(0)
 * and q().
 */
package com.pridarix.yyq.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pridarix.yyq.adapter.ConditionAdapter;

class PrioritySelectedListener implements AdapterView.OnItemSelectedListener {

	final YYQFragment fragment;
	private final ConditionAdapter priorityAdapter;

	PrioritySelectedListener(YYQFragment fragment, ConditionAdapter priorityAdapter) {
		this.fragment = fragment;
		this.priorityAdapter = priorityAdapter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		priorityAdapter.setSelectedIndex(position);
		fragment.priority = position;
		fragment.listView.h(0);
		fragment.listView.q();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
