/*
 * Item-click listener for ShopMessageActivity's ZrcListView; its body takes no action for the
 * clicked message.
 */
package com.pridarix.yyq.act;

import android.view.View;

import zrc.widget.ZrcListView;
import zrc.widget.z;

class ShopMessageItemClickListener implements z {


    final ShopMessageActivity activity;

    ShopMessageItemClickListener(ShopMessageActivity activity) {
        this.activity = activity;
    }



    @Override
    public void a(ZrcListView zrcListView, View view, int position, long id) {

    }
}
