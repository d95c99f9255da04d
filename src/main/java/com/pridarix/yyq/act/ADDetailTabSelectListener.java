/*
 * This is the reverse of the page-change listener: a tab chosen on the indicator sets the view
 * pager's current item to the same index.
 */
package com.pridarix.yyq.act;

import com.pridarix.yyq.view.OnPageSelectListener;

class ADDetailTabSelectListener implements OnPageSelectListener {

    final ActivityADDetail activity;

    ADDetailTabSelectListener(ActivityADDetail activity){
        this.activity = activity;
    }


	@Override
	public void onPageSelected(int tab) {
        activity.viewPager.setCurrentItem(tab);
	}

}
