/*
 * Binds timed-sale goods to item_rush_buy rows and caches each row's child views in a
 * GoodsViewHolder stored as the view tag. getView sizes the product image from the screen width
 * and shows a placeholder before loading the first image. It then fills name, shop, distance,
 * price and stock, and labels the row by comparing the start time with a server-adjusted clock.
 * decrementResidueAt lowers one item's remaining count in the shared list and makes the list
 * redraw.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.GoodsSimpleItem;
import com.pridarix.yyq.tools.DateUtils;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.PriceSpanBuilder;
import com.pridarix.yyq.view.CountDownTimeView;

import java.util.List;

import zrc.widget.ZrcListView;

public class GoodsAdapter extends BaseAdapter {
    protected List<GoodsSimpleItem> items;
    private Context context;
    protected LayoutInflater inflater;
    /**
     * Display width in pixels, read once in the constructor, which sets the image size.
     */
    protected int screenWidth;
    /**
     * The first getView call fills this, and every row reuses it after that, so the size math runs
     * only once.
     */
    private RelativeLayout.LayoutParams imageLayoutParams;

    public GoodsAdapter(List<GoodsSimpleItem> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * pos is offset by list.j() before items is indexed. For example, pos 3 with j() returning 1
     * changes the item at index 2, and a negative result changes nothing.
     */
    public void decrementResidueAt(int pos, ZrcListView list) {
        int realPos = pos - list.j();
        if (realPos >= 0) {
            GoodsSimpleItem item = items.get(realPos);
            item.setResiduenum(item.getResiduenum() - 1);
            items.set(realPos, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up each child view once and stores the holder as the view's tag, so recycled rows can
     * skip findViewById.
     */
    protected void initViewHolder(GoodsViewHolder holder, View view) {
        holder.itemImage = (ImageView) view.findViewById(R.id.img_item);
        holder.rushBuyLabel = (TextView) view.findViewById(R.id.txt_rush_buy);
        holder.itemName = (TextView) view.findViewById(R.id.txt_item_name);
        holder.price = (TextView) view.findViewById(R.id.txt_price);
        holder.shopName = (TextView) view.findViewById(R.id.txt_shop_name);
        holder.countDown = (CountDownTimeView) view.findViewById(R.id.txt_time_remain);
        holder.distance = (TextView) view.findViewById(R.id.txt_distance);
        holder.num = (TextView) view.findViewById(R.id.txt_num);
        view.setTag(holder);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        GoodsViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_rush_buy, null);
            holder = new GoodsViewHolder(this);
            initViewHolder(holder, view);
        } else {
            view = convertView;
            holder = (GoodsViewHolder) view.getTag();
        }
        GoodsSimpleItem item = (GoodsSimpleItem) getItem(position);

        // Width is 40% of the screen, and height keeps a 289:253 ratio using integer division. For
        // example, a 1080 px screen gives 432 x 378.
        if (imageLayoutParams == null) {
            imageLayoutParams = (RelativeLayout.LayoutParams) holder.itemImage.getLayoutParams();
            imageLayoutParams.width = (int) (screenWidth / 2.5);
            imageLayoutParams.height = imageLayoutParams.width * 253 / 289;
        }
        holder.itemImage.setLayoutParams(imageLayoutParams);
        // Resetting to the sample drawable first stops a recycled row from showing the previous
        // item's picture while the new one loads. A null id array keeps the placeholder; otherwise
        // only the first id is displayed.
        holder.itemImage.setImageResource(R.drawable.ic_sample);
        if (item.getImageids() != null) {
            ImageLoaderHelper.displayMiddle(item.getImageids()[0], holder.itemImage);
        }

        holder.price.setText(PriceSpanBuilder.buildPriceSpan("原价:", String.valueOf(item.getOprice()),
                String.valueOf(item.getPrice()), context));

        holder.itemName.setText(item.getName());
        holder.shopName.setText(item.getShopname());
        holder.distance.setText(item.getDistance() + "km");
        // Shows remaining and total stock, for example "剩余  3 / 10" when 3 of 10 are left.
        holder.num.setText("剩余  " + item.getResiduenum() + " / " + item.getTotalnum());
        // Start time is compared against the local clock shifted by YYQ.serverTimeOffset.
        long currentTime = System.currentTimeMillis() + YYQ.serverTimeOffset;
        // A start time still in the future shows the countdown text on gray. Once the sale has
        // started, the label shows "立即抢购" while stock is above zero, and "已售完" on gray when stock
        // is zero or less.
        if (item.getStime() - currentTime > 0) {
            holder.rushBuyLabel.setText(DateUtils.formatStartCountdown(item.getStime()));
            holder.rushBuyLabel.setBackgroundResource(R.drawable.shape_rect_dark_gray);
        } else {
            if (item.getResiduenum() > 0) {
                holder.rushBuyLabel.setText("立即抢购");
                holder.rushBuyLabel.setBackgroundResource(R.drawable.shape_rush_buy);
            } else {
                holder.rushBuyLabel.setText("已售完");
                holder.rushBuyLabel.setBackgroundResource(R.drawable.shape_rect_dark_gray);
            }
        }
        return view;
    }
}
