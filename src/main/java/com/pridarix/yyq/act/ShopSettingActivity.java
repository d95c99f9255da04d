/*
 * A photo-picking activity titled 更改设置, with empty view, listener and image-result handlers and a
 * layout id of 0.
 */
package com.pridarix.yyq.act;

import android.net.Uri;

public class ShopSettingActivity extends BasePhotoActivity {


	/**
	 * 初始化布局
	 */
	@Override
	public void initViews() {

	}

	@Override
	protected void onImageSelected(int requestCode, Uri tempImgUri) {
		
	}

	/**
	 * 按压事件
	 */
	@Override
	public void initListeners() {

	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public String getTitleText() {
		return "更改设置";
	}
	

}
