/*
 * Binds a list of BrandItem rows into item_discovery views, filling brand and digest text and
 * picking the logo from the row index rather than from the item.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.BrandItem;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
    private List<BrandItem> brands;
    private LayoutInflater inflater;

    public BrandAdapter(List<BrandItem> brands, Context context) {
        super();
        this.brands = brands;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the list offers no recycled one; no holder is kept, so the
        // three child views are looked up again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discovery, null);
        }
        ImageView logo;
        TextView brand, digest;
        logo = (ImageView) convertView.findViewById(R.id.img_logo);
        brand = (TextView) convertView.findViewById(R.id.txt_brand);
        digest = (TextView) convertView.findViewById(R.id.txt_digest);
        BrandItem brandItem = (BrandItem) getItem(position);
        brand.setText(brandItem.getBrand());
        digest.setText(brandItem.getDigest());
        // Logos are tied to the first three positions: row 0 gets the nearby-shop icon, row 1 the
        // inactive-item icon and row 2 the rank icon, while rows from index 3 on get no
        // setImageResource call here.
        if (position == 0) {
            logo.setImageResource(R.drawable.ic_shop_nearby);
        } else if (position == 1) {
            logo.setImageResource(R.drawable.ic_inactive_item);
        } else if (position == 2) {
            logo.setImageResource(R.drawable.ic_jifen_rank);
        }
        return convertView;
    }
}
