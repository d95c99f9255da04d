/*
 * This listener passes ViewPager scrolling on to the activity's tab indicator, so the indicator
 * and the pager stay in step. Scroll offsets move the indicator, and a settled page selects the
 * tab at the same index.
 */
package com.pridarix.yyq.act;

import android.support.v4.view.ViewPager;

class ADDetailPageChangeListener implements ViewPager.OnPageChangeListener{

    final ActivityADDetail activity;

    ADDetailPageChangeListener(ActivityADDetail activity){
        this.activity = activity;
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		// do nothing.
	}

	@Override
	public void onPageScrolled(int pos, float posOffset,
			int posOffsetPixels) {
        activity.tabIndicator.moveIndicator(pos, posOffset);
	}

	@Override
	public void onPageSelected(int position) {
        activity.tabIndicator.select(position);
	}
	
}
