/*
 * Shows shops in a list through steps that subclasses can override. When no recycled view is
 * given, getView creates a holder, inflates getLayoutResId, looks up child views and tags the row.
 * It then calls bindViewHolder on every call. Subclasses can swap the layout, the view lookup or
 * the binding while keeping this recycling flow.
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
import com.pridarix.yyq.bean.Shop;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.ShopRating;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
    protected List<Shop> shops;
    private LayoutInflater inflater;

    public ShopAdapter(List<Shop> shops, Context context) {
        this.shops = shops;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Hook for subclasses; the base version returns a ShopViewHolder tied to this adapter.
     */
    protected ShopViewHolder createViewHolder() {
        return new ShopViewHolder(this);
    }

    /**
     * Tagging is left to getView, so overrides only need to find the views.
     */
    protected void initViewHolder(View view, ShopViewHolder holder) {
        holder.logo = (ImageView) view.findViewById(R.id.img_shop_logo);
        holder.address = (TextView) view.findViewById(R.id.txt_shop_address);
        holder.positiveRate = (TextView) view.findViewById(R.id.txt_shop_positive_comment_rate);
        holder.followedNum = (TextView) view.findViewById(R.id.txt_shop_followed_num);
    }

    /**
     * Sets the sample logo before loading the shop's logo so a recycled row drops the old one. It
     * then fills the follow count and the good-rate percent from ShopRating.
     */
    protected void bindViewHolder(ShopViewHolder holder, int position) {
        Shop shop = (Shop) getItem(position);
        holder.logo.setImageResource(R.drawable.ic_sample);
        ImageLoaderHelper.displayMiddle(shop.getLogo(), holder.logo);
        holder.followedNum.setText("关注数: " + shop.getFollownum());
        holder.positiveRate.setText("好评率: " + ShopRating.getGoodRate(shop) + "%");
        holder.address.setText(shop.getName());
    }

    protected int getLayoutResId() {
        return R.layout.item_shop;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int i) {
        return shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        ShopViewHolder holder;
        if (convertView == null) {
            holder = createViewHolder();
            view = inflater.inflate(getLayoutResId(), null);
            initViewHolder(view, holder);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ShopViewHolder) view.getTag();
        }

        bindViewHolder(holder, position);
        return view;
    }
}
