/*
 * Click handler for a message row's shop name that acts like the logo handler: the captured item's
 * shop id goes to MessageAdapter.openShop.
 */
package com.pridarix.yyq.adapter;

import android.view.View;

import com.pridarix.yyq.bean.MessageListItem;

class ShopNameClickListener implements View.OnClickListener {

    private final MessageListItem item;
    final MessageAdapter adapter;
    
    ShopNameClickListener(final MessageAdapter adapter, final MessageListItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(final View v) {
        this.adapter.openShop(this.item.getShopid());
    }
}
