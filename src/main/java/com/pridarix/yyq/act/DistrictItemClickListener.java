/*
 * Last step of the area picker: stores the tapped zone's name as countyId, closes the popup and
 * writes the three picked names into districtText.
 */
package com.pridarix.yyq.act;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.infinite.address.Zone;

/**
 * 县级别地址的选择事件
 * 
 * 
 */
class DistrictItemClickListener implements AdapterView.OnItemClickListener {

	final SellerEnterActivity activity;

	DistrictItemClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Zone district = (Zone) parent.getItemAtPosition(position);
		activity.countyId = district.getName();
		activity.popupPicker.dismiss();
		Log.e("", activity.provinceId + "省" + activity.cityId
				+ "市" + activity.countyId);

		// Example: provinceId 广东, cityId 广州 and countyId 天河 display as 广东,广州,天河. The first two
		// come from the earlier province and city picks.
		activity.districtText.setText(activity.provinceId + ","
				+ activity.cityId + "," + activity.countyId);
	}
}
