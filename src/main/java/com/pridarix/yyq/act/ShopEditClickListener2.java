package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

class ShopEditClickListener2 implements View.OnClickListener {


    final ShopDetailActivity2 activity;

    ShopEditClickListener2(ShopDetailActivity2 activity, Shop shop) {
        this.activity = activity;
        this.shop = shop;
    }


    private final Shop shop;

    /**
     * Sends only the shop id. The edit screen receives nothing else from here.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShopInfoModifyActivity.class);
        intent.putExtra("shopId", shop.getId());
        intent.putExtra("shop", shop);
        activity.startActivity(intent);
    }
}
