/*
 * Specializes ShopAdapter for a ranked list. It supplies the item_hot_shop layout and a
 * HotShopHolder, and after the base class has found and bound its views it adds a rank label to
 * each row.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.Shop;

import java.util.List;

public class HotShopAdapter extends ShopAdapter {

    public HotShopAdapter(List<Shop> shops, Context context) {
        super(shops, context);
    }

    @Override
    protected ShopViewHolder createViewHolder() {
        return new HotShopHolder(this);
    }

    @Override
    protected void initViewHolder(View convertView, ShopViewHolder holder) {
        // The base class fills its holder fields first; the cast holds because createViewHolder
        // returns a HotShopHolder.
        super.initViewHolder(convertView, holder);
        ((HotShopHolder) holder).positionView = (TextView) convertView
                .findViewById(R.id.txt_position);
    }

    @Override
    protected void bindViewHolder(ShopViewHolder holder, int position) {
        // After the base binding, the rank label shows position plus one, so row 0 reads 当前排名: 1
        // and row 4 reads 当前排名: 5.
        super.bindViewHolder(holder, position);
        ((HotShopHolder) holder).positionView.setText("当前排名: "
                + String.valueOf(position + 1));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_hot_shop;
    }
}
