/*
 * Single-method callback; TitleLayout calls onFinish only when one is set.
 */
package com.pridarix.yyq.view;

/** Called by TitleLayout's back button to close the screen that shows it. */
public interface ActivityFinishCallback {

	void onFinish();

}
