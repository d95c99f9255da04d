package com.pridarix.yyq.act;

import android.view.View;

class AddYYItemActionListener implements View.OnClickListener{

    final AddYYItem activity;

    AddYYItemActionListener(AddYYItem activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.initTempDir();
	}
	
}
