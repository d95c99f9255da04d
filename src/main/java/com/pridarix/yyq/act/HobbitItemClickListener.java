/*
 * Toggles one interest: the id from the view's tag is added to or removed from the activity's
 * interestIds, and the view's selected state follows.
 */
package com.pridarix.yyq.act;

import android.view.View;

/** 点击兴趣标签：选中或取消，标签的tag为兴趣id */
class HobbitItemClickListener implements View.OnClickListener {

	final HobbitActivity activity;

	HobbitItemClickListener(HobbitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a String, or this cast fails.
		String id = (String) v.getTag();
		if (activity.interestIds.contains(id)) {
			activity.interestIds.remove(id);
			v.setSelected(false);
		} else {
			activity.interestIds.add(id);
			v.setSelected(true);
		}
	}
}
