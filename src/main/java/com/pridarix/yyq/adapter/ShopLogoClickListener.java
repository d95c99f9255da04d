/*
 * Click handler for a message row's logo: it holds the row's MessageListItem and passes its shop
 * id to the adapter's openShop.
 */
package com.pridarix.yyq.adapter;

import android.view.View;

import com.pridarix.yyq.bean.MessageListItem;

class ShopLogoClickListener implements View.OnClickListener {
    private final MessageListItem item;
    final MessageAdapter adapter;
    
    ShopLogoClickListener(final MessageAdapter adapter, final MessageListItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(final View v) {
        this.adapter.openShop(this.item.getShopid());
    }
}
