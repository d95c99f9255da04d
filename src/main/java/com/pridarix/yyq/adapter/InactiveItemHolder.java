/*
 * Caches the five views of one inactive-item row, so InactiveItemAdapter.getView looks them up
 * only when the row is first inflated.
 */
package com.pridarix.yyq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class InactiveItemHolder {
    public ImageView image;
    TextView distance;
    TextView name;
    TextView time;
    TextView shopName;
    final InactiveItemAdapter adapter;

    public InactiveItemHolder(final InactiveItemAdapter adapter) {
        this.adapter = adapter;
    }
}
