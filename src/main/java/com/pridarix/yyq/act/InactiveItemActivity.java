/*
 * Hosts the list of delisted items. onCreate adds an InactiveItemFragment, built with an empty
 * string, into the ll container, and the view and listener hooks do nothing.
 */
package com.pridarix.yyq.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pridarix.yyq.R;
import com.pridarix.yyq.fragment.InactiveItemFragment;

/**
 * 下架宝贝列表
 */
public class InactiveItemActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_inactive_item;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment fragment = InactiveItemFragment.newInstance("");
        // Uses add rather than replace, under the tag "InactiveItemFragment". Unlike the other
        // screens, getTitleText here returns null rather than an empty string.
        ft.add(R.id.ll, fragment, "InactiveItemFragment");
        ft.commit();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }
}
