/*
 * Click handler for one page of AutoScrollViewPager, holding that page's URL and the full URL
 * list.
 */
package com.pridarix.yyq.view;

import android.view.View;

import java.util.List;

/**
 * A tap on a page reports the page's index in the data.
 */
class PageClickListener implements View.OnClickListener {
	final AutoScrollViewPager pager;
	private final List<String> data;
	private final String url;

	PageClickListener(AutoScrollViewPager pager, List<String> data, String url) {
		this.pager = pager;
		this.data = data;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		if (pager.pageListener != null) {
			// indexOf finds the first equal URL, so duplicate URLs report the earlier index, and a
			// URL missing from data gives -1.
			pager.pageListener.onImageClick(data.indexOf(url));
		}
	}
}
