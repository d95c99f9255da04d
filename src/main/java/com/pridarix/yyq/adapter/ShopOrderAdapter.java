/*
 * Binds ShopOrder records into item_shop_order rows showing a picture, the item name, the buyer
 * name and a state label from the order_state string array. Views are cached in a ShopOrderHolder
 * stored as the row tag. The picture size is derived once from the screen width read at
 * construction.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.ShopOrder;
import com.pridarix.yyq.tools.ImageLoaderHelper;

import java.util.List;

public class ShopOrderAdapter extends BaseAdapter {
    private List<ShopOrder> orders;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;

    private int screenWidth;
    /**
     * Labels indexed by order type, loaded once in the constructor.
     */
    private String[] stateNames;
    private LinearLayout.LayoutParams imageParams;
    private Context context;

    public ShopOrderAdapter(List<ShopOrder> orders, Context context) {
        super();
        this.orders = orders;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // The cast requires the context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        fragmentManager = ((FragmentActivity) context)
                .getSupportFragmentManager();
        stateNames = context.getResources().getStringArray(R.array.order_state);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopOrderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_order, null);
            holder = new ShopOrderHolder(this);
            holder.itemName = (TextView) convertView
                    .findViewById(R.id.txt_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.buyerName = (TextView) convertView
                    .findViewById(R.id.txt_buyer_name);
            holder.state = (TextView) convertView.findViewById(R.id.txt_state);
            holder.image = (ImageView) convertView.findViewById(R.id.img_item);
            convertView.setTag(holder);
        } else {
            holder = (ShopOrderHolder) convertView.getTag();
        }
        if (imageParams == null) {
            // Built once from the first row's image. The width is screenWidth/2.5 truncated, and
            // the height keeps a 289:253 ratio, so a 720-pixel screen gives 288 by 252. The same
            // params object then goes to every row's image.
            imageParams = (LinearLayout.LayoutParams) holder.image
                    .getLayoutParams();
            int width = (int) (screenWidth / 2.5);
            imageParams.width = width;
            imageParams.height = width * 253 / 289;
        }

        ShopOrder order = (ShopOrder) getItem(position);
        holder.image.setLayoutParams(imageParams);
        // A non-null id array is read at index 0, so it must hold at least one id.
        if (order.getImageids() != null) {
            ImageLoaderHelper.displayMiddle(order.getImageids()[0],
                    holder.image);
        } else {
            // A recycled row must not keep the previous order's picture.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageResource(R.drawable.ic_sample);
        }

        holder.itemName.setText(order.getName());
        holder.buyerName.setText("买家: " + order.getBuyname());
        // getType must lie within the order_state array bounds or this lookup throws; the raw type
        // is also kept as the label's tag.
        holder.state.setText(stateNames[order.getType()]);
        holder.state.setTag(order.getType());
        return convertView;
    }

}
