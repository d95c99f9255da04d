/*
 * Extends ShopViewHolder with the TextView that HotShopAdapter fills with each row's rank.
 */
package com.pridarix.yyq.adapter;

import android.widget.TextView;

public class HotShopHolder extends ShopViewHolder {
    TextView positionView;
    final HotShopAdapter hotShopAdapter;
    
    public HotShopHolder(final HotShopAdapter adapter) {
        super(adapter);
        this.hotShopAdapter = adapter;
    }
}
