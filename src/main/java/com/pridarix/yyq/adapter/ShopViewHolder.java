/*
 * Caches the child views of one shop row for ShopAdapter and keeps a reference to that adapter.
 */
package com.pridarix.yyq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopViewHolder {
    public TextView address;
    public TextView positiveRate;
    public TextView followedNum;
    public ImageView logo;
    final ShopAdapter adapter;

    public ShopViewHolder(ShopAdapter adapter) {
        this.adapter = adapter;
    }
}
