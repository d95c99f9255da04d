/*
 * Click handler for OrderDetailActivity's state button that branches on the order's type. The
 * order and shop are fixed when the listener is created.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Order;
import com.pridarix.yyq.bean.ShopSimple;

/**
 * The order's state button: unpaid (0) pays (Pay, request 101), to pick up (1) turns the order
 * into a 待用品 after a confirm, picked up (2) reviews the shop (CommentActivity, request 100).
 * Other states do nothing.
 */
class StateClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final Order order;
	private final ShopSimple shop;

	StateClickListener(OrderDetailActivity activity, Order order, ShopSimple shop) {
		this.activity = activity;
		this.order = order;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		// A null order makes the button do nothing, before order.getType is read.
		if (order == null) {
			return;
		}
		switch (order.getType()) {
		case 0:
			Intent pay = new Intent(activity, Pay.class);
			pay.putExtra("orderId", order.getId());
			pay.putExtra("itemId", order.getCommodityid());
			pay.putExtra("name", order.getName());
			pay.putExtra("des", order.getDescription());
			pay.putExtra("position", activity.position);
			// The result returns to OrderDetailActivity under request code 101, kept apart from
			// the comment screen's 100.
			activity.startActivityForResult(pay, 101);
			break;
		case 1:
			activity.showConvertDialog(activity.getSupportFragmentManager(), order.getId(), activity.stateView);
			break;
		case 2:
			// Without a shop there is no shop id to review, so a picked-up order does nothing.
			if (shop != null) {
				Intent comment = new Intent(activity, CommentActivity.class);
				comment.putExtra("shopid", shop.getId());
				comment.putExtra("orderid", order.getId());
				activity.startActivityForResult(comment, 100);
			}
			break;
		default:
			break;
		}
	}
}
