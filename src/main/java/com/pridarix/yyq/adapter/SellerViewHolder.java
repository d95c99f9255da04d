/*
 * Holds the child views of one item_seller_item row, including the review-status text.
 * SellerAdapter.initViewHolder fills it and stores it as the row tag, and it keeps a reference to
 * that adapter.
 */
package com.pridarix.yyq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.pridarix.yyq.view.CountDownTimeView;

public class SellerViewHolder {
    public TextView itemName;
    public TextView price;
    public TextView shopName;
    public CountDownTimeView countDown;
    public TextView distance;
    public TextView rushBuyLabel;
    public ImageView itemImage;
    public TextView num;
    public TextView status;
    final SellerAdapter adapter;

    public SellerViewHolder(SellerAdapter adapter) {
        this.adapter = adapter;
    }
}
