/*
 * First step of the area picker: stores the tapped province's name as provinceId, fetches that
 * province's cities from areaLoader, hands them to the popup picker, then calls loadCities.
 */
package com.pridarix.yyq.act;

import android.view.View;
import android.widget.AdapterView;

import com.infinite.address.Province;

/**
 * 省份选中事件
 * 
 * 
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

	final SellerEnterActivity activity;

	ProvinceItemClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Province province = (Province) parent.getItemAtPosition(position);
		// 改变结果
		activity.provinceId = province.getName();
		// Cities are looked up by the province's getSort value, not by the name stored just above.
		activity.cities = activity.areaLoader.getCities(province.getSort());
		activity.popupPicker.setCities(activity.cities);
		activity.loadCities(province);
	}
}
