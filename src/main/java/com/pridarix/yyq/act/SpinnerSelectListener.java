package com.pridarix.yyq.act;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择类型后的事件
 * 
 * 
 */
class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final SellerEnterActivity activity;

	SpinnerSelectListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner position is stored as typeId and later sent with the application by
		// UploadTask.
		activity.typeId = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
