/*
 * Opens ShopInfoModifyActivity from the shop detail screen for one shop.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

class OwnShopEditClickListener implements View.OnClickListener {


    final ShopDetailActivity2 activity;

    OwnShopEditClickListener(ShopDetailActivity2 activity, Shop shop) {
        this.activity = activity;
        this.shop = shop;
    }


    /**
     * Assigned once in the constructor above. onClick reads it on every tap.
     */
    private final Shop shop;

    /**
     * Sends the shop id and the whole shop to the edit screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShopInfoModifyActivity.class);
        intent.putExtra("shopId", shop.getId());
        // Passing the Shop object through putExtra needs Shop to be Parcelable or Serializable.
        intent.putExtra("shop", shop);
        activity.startActivity(intent);
    }
}
