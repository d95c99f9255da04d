package com.pridarix.yyq.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades pages that are within one page width of the center. Pages farther out are
 * hidden.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

	final AutoScrollViewPager pager;

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	public ZoomOutPageTransformer(AutoScrollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(0);

		} else if (position <= 1) { // [-1,1]
			// Modify the default slide transition to shrink the page as well
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			// position 0.1 gives scale 0.9 and alpha 0.5 + 0.05 / 0.15 * 0.5 ≈ 0.67. From
			// |position| 0.15 upward, scale stays at 0.85 and alpha at 0.5.
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			// Shifts the shrunken page back toward the center.
			if (position < 0) {
				view.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			// Scale the page down (between MIN_SCALE and 1)
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

			// Fade the page relative to its size.
			view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
					/ (1 - MIN_SCALE) * (1 - MIN_ALPHA));

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setAlpha(0);
		}
	}
}
