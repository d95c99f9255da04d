/*
 * Forwards ShopDetailActivity2's ViewPager events to its tabIndicator and ignores scroll-state
 * changes.
 */
package com.pridarix.yyq.act;

import android.support.v4.view.ViewPager;

/**
 * Keeps the shop page's tab indicator on the page shown.
 */
class ShopPageChangeListener implements ViewPager.OnPageChangeListener {

    final ShopDetailActivity2 activity;

    ShopPageChangeListener(ShopDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
        // posOffset runs from 0 to 1 between page pos and page pos+1, so a swipe halfway from page
        // 1 to page 2 gives pos 1 with offset 0.5.
        activity.tabIndicator.moveIndicator(pos, posOffset);
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabIndicator.select(position);
    }
}
