/*
 * Caches the views of one order row, so ShopOrderAdapter.getView looks them up only when the row
 * is first inflated.
 */
package com.pridarix.yyq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopOrderHolder {
	public TextView state;
	public TextView buyerName;
	public TextView price;
	public TextView itemName;
	public ImageView image;
	final ShopOrderAdapter adapter;
	
	public ShopOrderHolder(final ShopOrderAdapter adapter) {
		this.adapter = adapter;
	}
}
