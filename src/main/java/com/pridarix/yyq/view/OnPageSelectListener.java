/*
 * One-method callback; SimpleViewPagerIndicator calls it after selecting the tapped tab.
 */
package com.pridarix.yyq.view;

/**
 * Told which tab of a SimpleViewPagerIndicator the user tapped.
 */
public interface OnPageSelectListener {
	void onPageSelected(int position);
}
