/*
 * Keeps the profile fragment's indicator in step with its ViewPager. The indicator moves
 * continuously while a page scrolls, and its item is selected when a page becomes the selected
 * one.
 */
package com.pridarix.yyq.fragment;

import android.support.v4.view.ViewPager;

class ProfilePageChangeListener implements ViewPager.OnPageChangeListener {

	final ProfileFragment fragment;

	ProfilePageChangeListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		fragment.indicator.moveIndicator(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		fragment.indicator.select(position);
	}
}
