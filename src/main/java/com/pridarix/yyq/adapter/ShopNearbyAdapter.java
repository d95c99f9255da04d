/*
 * Binds Shop records into item_shop_near_by rows showing logo, discount, name, follower count and
 * a star rating. Views are cached in a ShopNearbyHolder kept as the row tag. The rating is
 * getScore's share of good and middle reviews, scaled to five stars.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.Shop;
import com.pridarix.yyq.tools.ImageLoaderHelper;

import java.util.List;

public class ShopNearbyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Shop> shops;

    public ShopNearbyAdapter(List<Shop> shops, Context context) {
        this.shops = shops;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns (good + middle) / (good + middle + bad), which lies in 0..1 for non-negative counts.
     * With good 6, middle 3 and bad 1 the score is 0.9; a shop with no reviews scores 1.0.
     */
    protected float getScore(Shop shop) {
        int sum = shop.getBad() + shop.getGood() + shop.getMiddle();
        // Multiplying by 1.0f before dividing makes the division floating-point; integer division
        // would give 0 whenever a shop has any bad review.
        return sum == 0 ? 1.0f : (shop.getGood() + shop.getMiddle()) * 1.0f
                / sum;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShopNearbyHolder holder;
        // 数据view无效,创建并缓存
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_near_by, null);
            holder = new ShopNearbyHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.discount = (TextView) convertView
                    .findViewById(R.id.txt_discount);
            holder.followNum = (TextView) convertView
                    .findViewById(R.id.txt_follow_num);
            holder.shopName = (TextView) convertView
                    .findViewById(R.id.txt_shop_name);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb);
            convertView.setTag(holder);
        } else {
            holder = (ShopNearbyHolder) convertView.getTag();
        }

        Shop shop = shops.get(position);
        // The placeholder is shown first, so a recycled row does not keep the previous shop's logo
        // while the new one loads.
        holder.image.setImageResource(R.drawable.ic_sample);
        ImageLoaderHelper.displayMiddle(shop.getLogo(), holder.image);

        holder.discount.setText(String.valueOf(shop.getDiscount()) + "折");
        holder.shopName.setText(shop.getName());
        holder.followNum.setText(shop.getFollownum() + "人已关注    ");
        // Scales the score to the bar: a score of 0.9 becomes 4.5 stars, and a shop with no
        // reviews shows 5.0.
        holder.ratingBar.setRating(5.0f * getScore(shop));

        return convertView;
    }

}
