/*
 * Opens the picker for a description image under request code 103. If descImageUris already holds
 * three images, it shows the three-image limit toast instead.
 */
package com.pridarix.yyq.act;

import android.view.View;

import com.pridarix.yyq.tools.ToastUtil;

/**
 * 添加描述性图片的点击事件
 * 
 * 
 */
class DescImagePickClickListener implements android.view.View.OnClickListener {

	final SellerEnterActivity activity;

	DescImagePickClickListener(SellerEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		/**
		 * 描述性图片不能超过3张
		 */
		if (activity.descImageUris.size() == 3) {
			ToastUtil.showToast(activity.getApplicationContext(), "最多添加三张图片");
		}else {
			activity.showPickDialog(true, 103);
		}
	}
}
