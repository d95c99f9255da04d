/*
 * Holds the child views of one item_rush_buy row, which GoodsAdapter.initViewHolder fills and
 * keeps as the row's tag, plus a reference to the adapter that created it.
 */
package com.pridarix.yyq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.pridarix.yyq.view.CountDownTimeView;

public class GoodsViewHolder {
    public TextView itemName;
    public TextView price;
    public TextView shopName;
    public CountDownTimeView countDown;
    public TextView distance;
    public TextView rushBuyLabel;
    public ImageView itemImage;
    public TextView num;
    final GoodsAdapter adapter;

    public GoodsViewHolder(GoodsAdapter adapter) {
        this.adapter = adapter;
    }
}
