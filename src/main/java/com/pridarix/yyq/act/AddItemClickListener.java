/*
 * Opens the add-item screen from the seller center, passing the shop id and the shop's type id. If
 * the shop details have not been loaded yet, it only shows a toast.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.tools.ToastUtil;

/**
 * 点击添加商品按钮的点击器
 * 
 * 
 */
class AddItemClickListener implements android.view.View.OnClickListener {

	final SellerCenterActivity activity;

	AddItemClickListener(SellerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.shop != null) {
			Intent intent = new Intent(activity, AddYYItem.class);
			intent.putExtra("shopId", activity.shopId);
			intent.putExtra("typeid", activity.shop.getTypeid());
			activity.startActivity(intent);
		}else {
			ToastUtil.showToast(activity.getApplicationContext(),
					"未取得商户信息");
		}
	}
}
