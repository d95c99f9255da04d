/*
 * Caches one nearby-shop row's image, discount, follower count, name and rating bar, so
 * ShopNearbyAdapter finds them once per inflated row.
 */
package com.pridarix.yyq.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class ShopNearbyHolder {
    public ImageView image;
    public TextView discount;
    public TextView followNum;
    public TextView shopName;
    public RatingBar ratingBar;
    final ShopNearbyAdapter adapter;
    
    public ShopNearbyHolder(final ShopNearbyAdapter adapter) {
        this.adapter = adapter;
    }
}
