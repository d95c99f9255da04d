/*
 * Bound to the list's pull-to-refresh event. It requests the items from the start, and a non-empty
 * reply replaces them all.
 */
package com.pridarix.yyq.act;

/**
 * 下拉刷新
 * 
 * 
 */
class SellerItemRefreshListener implements zrc.widget.ad {

	final SellerItemActivity activity;

	SellerItemRefreshListener(SellerItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Passes null where SellerItemLoadMoreListener passes the last item's id.
		activity.requestItems(null);
	}
}
