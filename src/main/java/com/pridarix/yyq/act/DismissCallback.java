/*
 * BaseActivityDismissListener calls this callback when its dialog is dismissed.
 */
package com.pridarix.yyq.act;

public interface DismissCallback {

	void onDismissed();

}
