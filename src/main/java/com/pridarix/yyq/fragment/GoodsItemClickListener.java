/*
 * Goods row click handler gated on login. A logged-out user gets a toast and nothing opens.
 * Otherwise the row object is cast to GoodsSimpleItem, and ItemDetailActivity starts with its id
 * under "itemId" and the row position under "position".
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.ItemDetailActivity;
import com.pridarix.yyq.bean.GoodsSimpleItem;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UserPrefs;

import zrc.widget.ZrcListView;

class GoodsItemClickListener implements zrc.widget.z {

	final YYQFragment fragment;

	GoodsItemClickListener(YYQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(ZrcListView lv, View v, int position, long id) {
		if(!UserPrefs.getInstance().isLogin(fragment.getActivity())) {
			ToastUtil.showToast(fragment.getActivity(), "请先登录");
		} else {
			GoodsSimpleItem goodsSimpleItem = (GoodsSimpleItem) lv.f(position);
			Intent intent = new Intent(fragment.getActivity(), ItemDetailActivity.class);
			intent.putExtra("itemId", goodsSimpleItem.getId());
			
			intent.putExtra("position", position);
			fragment.startActivity(intent);
		}
	}
}
