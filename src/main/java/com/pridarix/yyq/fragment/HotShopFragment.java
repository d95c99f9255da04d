/*
 * ShopListFragment variant that stores url and uid in its arguments and supplies a HotShopAdapter
 * over the inherited shops list.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.pridarix.yyq.adapter.HotShopAdapter;

/** 最火商户碎片 */
public class HotShopFragment extends ShopListFragment {

	public static HotShopFragment newInstance(String url, String uid) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("uid", uid);
		HotShopFragment fragment = new HotShopFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new HotShopAdapter(shops, getActivity());
	}

}
