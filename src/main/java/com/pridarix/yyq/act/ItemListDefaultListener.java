package com.pridarix.yyq.act;

/**
 * 下拉刷新
 * 
 * 
 */
class ItemListDefaultListener implements zrc.widget.ad {

	final SellerItemActivity activity;

	ItemListDefaultListener(SellerItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Passes null where LastItemRefreshListener passes the last item's id.
		activity.requestItems(null);
	}
}
