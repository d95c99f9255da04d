package com.pridarix.yyq.act;

import android.view.View;

class ADDetailEmptyClickListener2 implements View.OnClickListener {

    final ActivityADDetail activity;

    ADDetailEmptyClickListener2(ActivityADDetail activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// do nothing 
	}
	
}
