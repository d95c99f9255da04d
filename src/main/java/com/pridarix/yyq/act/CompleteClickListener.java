/*
 * Click handler for the complete button of HobbitActivity; each click calls its submitHobbits.
 */
package com.pridarix.yyq.act;

import android.view.View;

/** 完成：提交选择的年龄段和兴趣 */
class CompleteClickListener implements View.OnClickListener {

	final HobbitActivity activity;

	CompleteClickListener(HobbitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitHobbits();
	}
}
