/*
 * A pager adapter over a fixed list of ready-made page views. Each view serves as its own page
 * key: it is added to the container when the page is instantiated and removed when it is
 * destroyed.
 */
package com.pridarix.yyq.act;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class StartPagerAdapter extends PagerAdapter {
	private List<View> pages;
    final StartActivity activity;

    public StartPagerAdapter(StartActivity activity, List<View> pages) {
		super();
        this.activity = activity;
        this.pages = pages;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		// A plain identity comparison is enough here because instantiateItem returns the view
		// itself as the key.
		return view == (object);
	}
}
