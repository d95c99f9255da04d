/*
 * Click handler that toggles following of the shown shop on ShopDetailActivity2. It does not
 * change followStatus itself.
 */
package com.pridarix.yyq.act;

import android.view.View;

import com.pridarix.yyq.bean.Shop;

class ShopFollowClickListener implements View.OnClickListener {


    final ShopDetailActivity2 activity;

    ShopFollowClickListener(ShopDetailActivity2 activity, Shop shop) {
        this.activity = activity;
        this.shop = shop;
    }


    private final Shop shop;

    @Override
    public void onClick(View v) {
        // A followStatus of 1 leads to unfollowShop; any other value leads to followShop.
        if (activity.followStatus == 1) {
            activity.unfollowShop(shop.getId());
        } else {
            activity.followShop(shop.getId());
        }
    }
}
