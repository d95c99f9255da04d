/*
 * Turns a tap into a follow or unfollow call on OrderDetailActivity.
 */
package com.pridarix.yyq.act;

import android.view.View;

/**
 * Follows or unfollows the shop whose id is the button's tag: state 1 (followed) unfollows, any
 * other state follows.
 */
class OrderFollowClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final int followState;

	OrderFollowClickListener(OrderDetailActivity activity, int followState) {
		this.activity = activity;
		this.followState = followState;
	}

	@Override
	public void onClick(View v) {
		if (followState == 1) {
			// The shop id comes from the clicked view's tag, which must be a String. followState
			// is fixed at construction, so it has to be rebuilt when the state changes.
			activity.unfollowShop((String) v.getTag());
		} else {
			activity.followShop((String) v.getTag());
		}
	}
}
