/*
 * Pages a caller-supplied list of Views in a ViewPager, using each View as its own page key, so
 * attach, identity check and detach all refer to the same object.
 */
package com.pridarix.yyq.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImageScanAdapter extends PagerAdapter {

	private List<View> views;
	
	
	public ImageScanAdapter(List<View> views) {
		super();
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the key that instantiateItem returned, which is the View itself.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
