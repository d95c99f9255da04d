/*
 * This stores the spinner's selected position directly as the activity's typeId, and the submit
 * listener sends it on as the "typeId" extra. As a result, typeId follows the order of the
 * spinner's items.
 */
package com.pridarix.yyq.act;

import android.view.View;
import android.widget.AdapterView;

class AddYYItemSpinnerListener implements AdapterView.OnItemSelectedListener {

    final AddYYItem activity;

    AddYYItemSpinnerListener(AddYYItem activity){
        this.activity = activity;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
        activity.typeId = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
	}
	
}
