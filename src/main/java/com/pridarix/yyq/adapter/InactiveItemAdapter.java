/*
 * Binds InactiveItemSimple records into item_inactive_item rows that show a picture, a distance in
 * km, a name, a relative time and a shop name. Views are cached in an InactiveItemHolder stored as
 * the row's tag. The picture is sized from the screen width read once in the constructor.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.InactiveItemSimple;
import com.pridarix.yyq.tools.DateUtils;
import com.pridarix.yyq.tools.ImageLoaderHelper;

import java.util.List;

public class InactiveItemAdapter extends BaseAdapter {
    private List<InactiveItemSimple> items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Display width in pixels, taken once at construction; a later rotation or resize does not
     * update it.
     */
    protected int screenWidth;
    /**
     * A single LayoutParams object, built from the first bound row and then applied to every row's
     * image.
     */
    private LinearLayout.LayoutParams layoutParams;

    public InactiveItemAdapter(List<InactiveItemSimple> items, Context context) {
        super();
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InactiveItemHolder holder;
        // A fresh row gets a holder whose view lookups happen once; a recycled row recovers its
        // holder from the tag.
        if (convertView == null) {
            holder = new InactiveItemHolder(this);
            convertView = inflater.inflate(R.layout.item_inactive_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img_item);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.txt_distance);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.shopName = (TextView) convertView
                    .findViewById(R.id.txt_shop_name);
            convertView.setTag(holder);
        } else {
            holder = (InactiveItemHolder) convertView.getTag();
        }
        // 设置图片的大小
        if (layoutParams == null) {
            // Computed only once. The width is screenWidth/2.5 truncated, and the height keeps a
            // 289:253 ratio. A 1080-pixel screen gives width 432 and height 432*253/289 = 378
            // after integer division. The cast requires the image's parent to be a LinearLayout.
            layoutParams = (LinearLayout.LayoutParams) holder.image
                    .getLayoutParams();
            int width = (int) (screenWidth / 2.5);
            layoutParams.width = width;
            layoutParams.height = width * 253 / 289;
        }
        holder.image.setLayoutParams(layoutParams);

        InactiveItemSimple inactiveItemSimple = (InactiveItemSimple) getItem(position);
        // The placeholder is set first, so a recycled row does not show the previous item's
        // picture when no image id is present or before the new one appears.
        holder.image.setImageResource(R.drawable.ic_sample);
        if (inactiveItemSimple.getImageids() != null
                && inactiveItemSimple.getImageids().length > 0) {
            ImageLoaderHelper.displayMiddle(
                    inactiveItemSimple.getImageids()[0], holder.image);
        }

        if (inactiveItemSimple.getId().equalsIgnoreCase("28")) {
            LogUtils.d("");
        }

        // The distance is appended as-is with a km suffix, and the time is made relative to the
        // current clock by DateUtils.formatTimeAgo.
        holder.distance.setText(inactiveItemSimple.getDistance() + "km");
        holder.name.setText(inactiveItemSimple.getName());
        holder.time
                .setText(DateUtils.formatTimeAgo(inactiveItemSimple.getCtime(),
                        System.currentTimeMillis()));
        holder.shopName.setText(inactiveItemSimple.getShopname());

        return convertView;
    }

}
