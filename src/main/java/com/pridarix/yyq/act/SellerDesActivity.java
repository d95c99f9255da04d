package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pridarix.yyq.R;
import com.pridarix.yyq.fragment.ItemDescriptionFragment;

/**
 * Hosts an ItemDescriptionFragment built from the "des" text and "image" URL array extras in the
 * R.id.l container. Either extra may be null and is passed on unchanged.
 */
public class SellerDesActivity extends BaseActivity {

    @Override
    public void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }

    private void setupFragment() {
        Intent intent = getIntent();
        String des = intent.getStringExtra("des");
        String[] urls = intent.getStringArrayExtra("image");
        ItemDescriptionFragment commentFragment = ItemDescriptionFragment.newInstance(des, urls);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace keeps a single fragment in R.id.l even after recreation. commitAllowingStateLoss
        // trades an exception after the state is saved for a possibly lost transaction.
        transaction.replace(R.id.l, commentFragment, "");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_des;
    }

    @Override
    public String getTitleText() {
        return "介绍";
    }

}
