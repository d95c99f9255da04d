/*
 * Reacts only to page selection. The two scroll callbacks are left empty.
 */
package com.pridarix.yyq.act;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "n/total" counter of the image viewer on the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageScanActivity activity;

    PageChangeListener(ImageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, so the third of five pages shows "3/5". The total is read again
        // from the adapter on each change.
        activity.indexView.setText((position + 1) + "/" + activity.adapter.getCount());
    }
}
