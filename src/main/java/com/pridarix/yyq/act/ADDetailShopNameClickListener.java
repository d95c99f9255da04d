/*
 * Click handler for the shop name on the ad detail screen; it keeps its ActivityADDetail, and a
 * click has no effect.
 */
package com.pridarix.yyq.act;

import android.view.View;

class ADDetailShopNameClickListener implements View.OnClickListener {

    final ActivityADDetail activity;

    ADDetailShopNameClickListener(ActivityADDetail activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// do nothing 
	}
	
}
