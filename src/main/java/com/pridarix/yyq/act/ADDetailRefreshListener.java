package com.pridarix.yyq.act;

import android.view.View;

class ADDetailRefreshListener implements View.OnClickListener {

    final ActivityADDetail activity;

    ADDetailRefreshListener(ActivityADDetail activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.showPopupMenu();
	}
	
}
