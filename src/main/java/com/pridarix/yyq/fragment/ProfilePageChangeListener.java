package com.pridarix.yyq.fragment;

import android.support.v4.view.ViewPager;

/**
 * Passes the page index and scroll fraction to indicator while scrolling, and the page index once
 * a page is selected.
 */
class ProfilePageChangeListener implements ViewPager.OnPageChangeListener {

	final ProfileFragment fragment;

	ProfilePageChangeListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		fragment.indicator.moveIndicator(arg0, arg1);
	}

	@Override
	public void onPageSelected(int arg0) {
		fragment.indicator.select(arg0);
	}
}
