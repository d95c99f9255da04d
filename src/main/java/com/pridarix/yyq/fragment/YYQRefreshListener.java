/*
 * Reloads home goods from the first page and, when the header is shown, reloads the ads as well.
 */
package com.pridarix.yyq.fragment;

class YYQRefreshListener implements zrc.widget.ad {

	final YYQFragment fragment;

	YYQRefreshListener(YYQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadGoods(null);
		if (fragment.showHeader) {
			fragment.loadAds();
		}
	}
}
