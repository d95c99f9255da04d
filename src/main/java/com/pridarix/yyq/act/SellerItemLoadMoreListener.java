/*
 * Bound to the list widget's load-more event. It asks SellerItemActivity for the page after the
 * items already loaded.
 */
package com.pridarix.yyq.act;

/**
 * 加载更多
 * 
 * 
 */
class SellerItemLoadMoreListener implements zrc.widget.ad {

	final SellerItemActivity activity;

	SellerItemLoadMoreListener(SellerItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Needs a non-empty items list; the last item's id is passed.
		activity.requestItems(activity.items.get(activity.items.size() - 1)
				.getId());
	}
}
