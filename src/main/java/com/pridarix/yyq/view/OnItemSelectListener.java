/*
 * One-method callback; AdClickListener passes AdView's current index, and only when images exist.
 */
package com.pridarix.yyq.view;

/**
 * Told which item of a banner (AdView) the user tapped.
 */
public interface OnItemSelectListener {
	void onItemSelected(int position);
}
