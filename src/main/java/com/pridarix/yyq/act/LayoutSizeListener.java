/*
 * Once layout is done, makes the logo, license and head images square, using the logo image's
 * measured width as both width and height.
 */
package com.pridarix.yyq.act;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 布局尺寸监听器 保证图片的宽高相等
 * 
 * 
 */
class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SellerEnterActivity activity;

	LayoutSizeListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// 移除此监听器
		activity.logoImage.getViewTreeObserver()
				.removeOnGlobalLayoutListener(this);

		// 高度和宽度相等
		activity.layoutParams = (LinearLayout.LayoutParams) activity.logoImage
				.getLayoutParams();
		// The width is only known after layout, hence the global layout callback. Example: a
		// 240px-wide logo gives 240x240 for all three views.
		activity.layoutParams.width = activity.layoutParams.height = activity.logoImage
				.getWidth();

		// One LayoutParams instance is shared by all three views, so any later change to it
		// affects each of them.
		activity.logoImage.setLayoutParams(activity.layoutParams);
		activity.licenseImage.setLayoutParams(activity.layoutParams);
		activity.headImage.setLayoutParams(activity.layoutParams);
	}
}
