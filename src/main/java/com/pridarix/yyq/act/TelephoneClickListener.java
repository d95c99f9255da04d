/*
 * Opens the dialer with the shop's number filled in, using ACTION_DIAL, which places no call by
 * itself. The telephone text is appended to "tel:" as it is.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pridarix.yyq.bean.Shop;

/**
 * 拨打商户电话（打开拨号界面）
 */
class TelephoneClickListener implements View.OnClickListener {

    final ShopDetailActivity2 activity;
    private final Shop shop;

    TelephoneClickListener(ShopDetailActivity2 activity, Shop shop) {
        this.activity = activity;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.getTelephone()));
        activity.startActivity(intent);
    }
}
