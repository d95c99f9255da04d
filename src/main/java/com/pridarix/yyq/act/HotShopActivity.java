/*
 * Shows the list of hot shops by placing a HotShopFragment, built from ApiUrls.liveInfoUrl and a
 * null second argument, into the ll_frg container. The view and listener hooks are left empty.
 */
package com.pridarix.yyq.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.fragment.HotShopFragment;

/**
 * 热门商铺
 */
public class HotShopActivity extends BaseActivity {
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
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment fragment = HotShopFragment.newInstance(ApiUrls.liveInfoUrl, null);
        // replace is used rather than add, under the tag "ShopFragment", so the container holds
        // only this fragment after the commit.
        ft.replace(R.id.ll_frg, fragment, "ShopFragment");
        ft.commit();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }
}
