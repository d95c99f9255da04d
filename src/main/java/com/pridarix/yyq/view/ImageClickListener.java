/*
 * One-method callback; PageClickListener passes the index of the tapped URL.
 */
package com.pridarix.yyq.view;

/**
 * Told which page (0-based) of an AutoScrollViewPager the user tapped.
 */
public interface ImageClickListener {
	void onImageClick(int position);
}
