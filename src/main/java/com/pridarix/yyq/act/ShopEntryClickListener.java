/*
 * Opens the shop behind an ActivityADDetail page. The logged-in user's own shop goes to
 * SellerCenterActivity and any other shop to ShopDetailActivity2, with the shop id passed in both
 * cases.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UserPrefs;

class ShopEntryClickListener implements View.OnClickListener {


    final ActivityADDetail activity;

    ShopEntryClickListener(ActivityADDetail activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        if (activity.shopSimple != null) {
            String shopId = activity.shopSimple.getId();
            // The id is compared with the stored shop id ignoring case. After logout the stored id
            // is blank, so no shop matches it.
            if (shopId.equalsIgnoreCase(UserPrefs.getInstance().getShopId(activity))) {
                Intent intent = new Intent(activity, SellerCenterActivity.class);
                intent.putExtra("shopId", shopId);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ShopDetailActivity2.class);
                intent.putExtra("shopId", shopId);
                activity.startActivity(intent);
            }
        } else {
            // Without shopSimple no screen opens; a toast says the shop info was not loaded.
            ToastUtil.showToast(activity, "未取到店铺信息");
        }
    }
}
