/*
 * Shows a list of consignments in a ListView, filled with fifteen locally built items rather than
 * fetched data. newInstance stores a title in the arguments, and onCreateView reads it for the
 * header. onCreateView then builds the adapter over the shared consignments list before
 * loadConsignments fills that same list in place.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.ConsignmentAdapter;
import com.pridarix.yyq.bean.Consignment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MyConsignmentFragment extends BaseFragment {
	private ListView listView;
	private List<Consignment> consignments = new ArrayList<Consignment>();
	private ConsignmentAdapter adapter;
	protected static MyConsignmentFragment newInstance(String str) {
		Bundle bundle = new Bundle();
		bundle.putString("title", str);
		MyConsignmentFragment consignmentFragment = new MyConsignmentFragment();
		consignmentFragment.setArguments(bundle);
		return consignmentFragment;
	}

	private void loadConsignments() {
		consignments.clear();
		for(int i=0; i<15; i++) {
			Consignment c = new Consignment();
			// Every third item gets state 0 and the rest get 1: indices 0, 3, 6, 9 and 12 give 0,
			// so five of the fifteen have state 0.
			c.setState(i%3 == 0 ? 0 : 1);
			consignments.add(c);
		}
		// The adapter must already exist, so this may only run after onCreateView has set it.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_consignment, null);
		// getArguments() must be non-null here, so the fragment has to be created through
		// newInstance.
		initTitle(view, getArguments().getString("title"));
		adapter = new ConsignmentAdapter(consignments, getActivity());
		listView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		listView.setAdapter(adapter);
		
		loadConsignments();
		return view;
	}
}
