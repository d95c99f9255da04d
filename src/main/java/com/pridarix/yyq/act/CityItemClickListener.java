/*
 * Second step of the area picker: stores the tapped city's name (not a numeric id) in the
 * activity's cityId, then asks the activity to load that city's counties.
 */
package com.pridarix.yyq.act;

import android.view.View;
import android.widget.AdapterView;

import com.infinite.address.City;

/**
 * 市级别的地址选择事件
 * 
 * 
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

	final SellerEnterActivity activity;

	CityItemClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City city = (City) parent.getItemAtPosition(position);
		// 改变结果
		activity.cityId = city.getName();

		activity.loadCounties(city);
	}
}
