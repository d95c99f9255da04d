/*
 * Shows StartActivity's login button only while the last start page is selected and hides it on
 * every other page.
 */
package com.pridarix.yyq.act;

import android.support.v4.view.ViewPager;
import android.view.View;

class StartPageChangeListener implements ViewPager.OnPageChangeListener {


    final StartActivity activity;

    StartPageChangeListener(StartActivity activity, StartPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
    }


    private final StartPagerAdapter pagerAdapter;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last page is getCount() minus one; with four pages, the button appears at position
        // 3.
        if (position == pagerAdapter.getCount() - 1) {
            activity.loginButton.setVisibility(View.VISIBLE);
            // A new StartLoginClickListener is set each time the last page is selected, replacing
            // the one before.
            activity.loginButton.setOnClickListener(new StartLoginClickListener(this));
        } else {
            activity.loginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
