/*
 * Links the order detail image pager to the full-screen viewer and passes it the order's image
 * ids.
 */
package com.pridarix.yyq.act;

import com.pridarix.yyq.bean.Order;
import com.pridarix.yyq.view.ImageClickListener;

/**
 * A tap on an order image opens the images full screen at that image (index is 1-based).
 */
class PagerClickListener implements ImageClickListener {

	final OrderDetailActivity activity;
	private final Order order;

	PagerClickListener(OrderDetailActivity activity, Order order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onImageClick(int position) {
		// The pager reports a 0-based position and createIntent takes a 1-based one, so a tap on
		// the first image passes 1.
		activity.startActivity(ImageScanActivity.createIntent(activity, order.getImageids(), position + 1));
	}
}
