/*
 * Caches the child views of one item_order row, which OrderAdapter.getView stores as the row's
 * tag, plus a reference back to that adapter.
 */
package com.pridarix.yyq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class OrderViewHolder {
    public TextView itemName;
    public TextView price;
    public TextView shopName;
    public TextView distance;
    public ImageView itemImage;
    public TextView state;
    final OrderAdapter adapter;

    public OrderViewHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }
}
