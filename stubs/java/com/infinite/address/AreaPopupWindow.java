// Stand-in for the province / city / zone popup of the com.infinite.address picker library.
package com.infinite.address;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Three lists side by side, built in code. Item clicks go to the listeners given to the
 * constructor; the clicked item is the Area at that position.
 */
public class AreaPopupWindow extends PopupWindow {

	private Context context;
	private ListView provinceList;
	private ListView cityList;
	private ListView zoneList;

	public AreaPopupWindow(Context context, AdapterView.OnItemClickListener provinceListener,
			AdapterView.OnItemClickListener cityListener, AdapterView.OnItemClickListener zoneListener) {
		super(context);
		this.context = context;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		provinceList = addList(layout, provinceListener);
		cityList = addList(layout, cityListener);
		zoneList = addList(layout, zoneListener);
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	private ListView addList(LinearLayout layout, AdapterView.OnItemClickListener listener) {
		ListView listView = new ListView(context);
		listView.setOnItemClickListener(listener);
		layout.addView(listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return listView;
	}

	private void setItems(ListView listView, List<Area> areas) {
		listView.setAdapter(new ArrayAdapter<Area>(context, android.R.layout.simple_list_item_1, areas));
	}

	public void setProvinces(List<Area> provinces) {
		setItems(provinceList, provinces);
	}

	public void setCities(List<Area> cities) {
		setItems(cityList, cities);
	}

	public void setZones(List<Area> zones) {
		setItems(zoneList, zones);
	}
}
