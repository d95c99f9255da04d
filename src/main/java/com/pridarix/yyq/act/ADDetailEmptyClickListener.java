package com.pridarix.yyq.act;

import android.view.View;

class ADDetailEmptyClickListener implements View.OnClickListener {

    final ActivityADDetail activity;

    ADDetailEmptyClickListener(ActivityADDetail activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// do nothing 
	}
	
}
