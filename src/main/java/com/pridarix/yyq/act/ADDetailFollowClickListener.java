/*
 * Click handler for the follow control on the ad detail screen; it keeps its ActivityADDetail, and
 * a click has no effect.
 */
package com.pridarix.yyq.act;

import android.view.View;

class ADDetailFollowClickListener implements View.OnClickListener {

    final ActivityADDetail activity;

    ADDetailFollowClickListener(ActivityADDetail activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// do nothing 
	}
	
}
