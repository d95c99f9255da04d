/*
 * Click handler that opens the time picker of AddYYItem; it keeps that screen and does nothing
 * else.
 */
package com.pridarix.yyq.act;

import android.view.View;

class AddYYItemTimeClickListener implements View.OnClickListener{

    final AddYYItem activity;

    AddYYItemTimeClickListener(AddYYItem activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.showTimePicker();
	}
	
}
