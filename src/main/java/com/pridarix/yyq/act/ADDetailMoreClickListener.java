/*
 * Click handler for the more button of the ad detail screen: each click asks ActivityADDetail to
 * show its popup menu.
 */
package com.pridarix.yyq.act;

import android.view.View;

class ADDetailMoreClickListener implements View.OnClickListener {

    final ActivityADDetail activity;

    ADDetailMoreClickListener(ActivityADDetail activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.showPopupMenu();
	}
	
}
