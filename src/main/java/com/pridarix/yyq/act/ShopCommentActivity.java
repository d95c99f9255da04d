/*
 * Shows the comment list of one shop: a CommentFragment built from the intent's shopId extra is
 * placed into the R.id.ll_frg container of the shop-list layout.
 */
package com.pridarix.yyq.act;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pridarix.yyq.R;
import com.pridarix.yyq.fragment.CommentFragment;

public class ShopCommentActivity extends BaseActivity {

	@Override
	public void initViews() {

	}

	@Override
	public void initListeners() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_shop_list;
	}

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String shopId = getIntent().getStringExtra("shopId");

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();

		// Using replace rather than add keeps a single fragment in the container when onCreate
		// runs again after the activity is recreated.
		ft.replace(R.id.ll_frg, CommentFragment.newInstance(shopId), "ShopFragment");
		ft.commit();
	}
}
