/*
 * Spinner listener that copies the id of the chosen HobbitAge into the activity's ageId. Clearing
 * the selection leaves ageId as it was.
 */
package com.pridarix.yyq.act;

import android.view.View;
import android.widget.AdapterView;

/** 选择年龄段 */
class AgeSelectedListener implements AdapterView.OnItemSelectedListener {

	final HobbitActivity activity;

	AgeSelectedListener(HobbitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The cast holds while the spinner's items are HobbitAge objects, as AgeAdapter's getItem
		// returns.
		activity.ageId = ((HobbitAge) parent.getItemAtPosition(position)).getId();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
