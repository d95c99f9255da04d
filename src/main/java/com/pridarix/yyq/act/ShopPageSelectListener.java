/*
 * Keeps ShopDetailActivity2's view pager and tab indicator on the same position when a tab page is
 * selected.
 */
package com.pridarix.yyq.act;

import com.pridarix.yyq.view.OnPageSelectListener;

class ShopPageSelectListener implements OnPageSelectListener {


    final ShopDetailActivity2 activity;

    ShopPageSelectListener(ShopDetailActivity2 activity) {
        this.activity = activity;
    }



    @Override
    public void onPageSelected(int position) {
        activity.viewPager.setCurrentItem(position);
        activity.tabIndicator.select(position);
    }
}
