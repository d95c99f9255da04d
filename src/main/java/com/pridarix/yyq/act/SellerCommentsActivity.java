/*
 * Shows a shop's comments by placing a CommentFragment, built from the "shopId" extra, into the
 * R.id.l container under the title "用户评价". The activity holds no other state.
 */
package com.pridarix.yyq.act;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pridarix.yyq.R;
import com.pridarix.yyq.fragment.CommentFragment;

public class SellerCommentsActivity extends BaseActivity {

    @Override
    public void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }

    private void setupFragment() {
        String shopId = getIntent().getStringExtra("shopId");
        CommentFragment commentFragment = CommentFragment.newInstance(shopId);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace removes any fragment already in R.id.l. commitAllowingStateLoss lets the commit
        // go through even after state has been saved, and if that state is later restored, the
        // change may be lost.
        transaction.replace(R.id.l, commentFragment, "");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_comments;
    }

    @Override
    public String getTitleText() {
        return "用户评价";
    }
}
