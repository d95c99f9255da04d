/*
 * Shows all orders by placing a new ShopOrderFragment in the layout's container each time the
 * activity is created.
 */
package com.pridarix.yyq.act;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pridarix.yyq.R;
import com.pridarix.yyq.fragment.ShopOrderFragment;

public class SellerOrderActivity extends BaseActivity {

    private void showOrderFragment() {
        getIntent().getStringExtra("shopId");

        ShopOrderFragment fragment = new ShopOrderFragment();

        // replace removes any fragment the container held, so copies do not stack up.
        // commitAllowingStateLoss commits even after state has been saved, at the cost of losing
        // this transaction if the activity is later restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.l, fragment,"");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_order;
    }

    @Override
    public String getTitleText() {
        return "全部订单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOrderFragment();
    }
}
