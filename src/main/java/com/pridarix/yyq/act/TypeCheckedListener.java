/*
 * Sets CommentActivity.commentType from the position of the checked button within its RadioGroup.
 */
package com.pridarix.yyq.act;

import android.widget.RadioGroup;

/**
 * The rating buttons are, in order, 好评, 中评 and 差评: they set the comment type 2, 1 and 0.
 */
class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final CommentActivity activity;

	TypeCheckedListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// indexOfChild counts every child of the group, so any extra view placed before the
		// buttons shifts the result.
		activity.commentType = 2 - group.indexOfChild(group.findViewById(checkedId));
	}
}
