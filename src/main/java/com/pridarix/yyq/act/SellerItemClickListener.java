/*
 * Item-click listener for SellerItemActivity's ZrcListView that picks a screen from the seller
 * item's status. Status 0 opens ItemDetailActivity with the item id. Any other status opens
 * SellerItemVerifyResult with the item's cause.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.SellerItem;

import zrc.widget.ZrcListView;
import zrc.widget.z;

class SellerItemClickListener implements z {


    final SellerItemActivity activity;

    SellerItemClickListener(SellerItemActivity activity) {
        this.activity = activity;
    }



    @Override
    public void a(ZrcListView zrcListView, View view, int position, long id) {
        // The cast assumes every entry f returns for this list is a SellerItem.
        SellerItem item = (SellerItem) zrcListView.f(position);
        if (item.getStatus() == 0) {
            Intent intent = new Intent(activity, ItemDetailActivity.class);
            intent.putExtra("itemId", item.getId());
            activity.startActivity(intent);
        } else if (item.getStatus() == 1) {
            Intent intent = new Intent(activity, SellerItemVerifyResult.class);
            intent.putExtra("result", item.getCause());
            intent.putExtra("status", "审核中");
            activity.startActivity(intent);
        } else if (item.getStatus() == 2) {
            Intent intent = new Intent(activity, SellerItemVerifyResult.class);
            intent.putExtra("result", item.getCause());
            intent.putExtra("status", "审核未通过");
            activity.startActivity(intent);
        } else {
            // Any status other than 0, 1 or 2 lands here and passes no "status" extra, only the
            // cause.
            Intent intent = new Intent(activity, SellerItemVerifyResult.class);
            intent.putExtra("result", item.getCause());
            activity.startActivity(intent);
        }

    }
}
