/*
 * Binds a seller's listed items to item_seller_item rows and caches child views in a
 * SellerViewHolder kept as each row's tag. getView first chooses between a review-status text and
 * the sale label based on the item's status. It then sizes and loads the image and fills name,
 * price and stock. Finally it sets the sale label from the start time and remaining count,
 * compared against a server-adjusted clock.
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
import com.pridarix.yyq.bean.SellerItem;
import com.pridarix.yyq.tools.DateUtils;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.PriceSpanBuilder;
import com.pridarix.yyq.view.CountDownTimeView;

import java.util.List;

public class SellerAdapter extends BaseAdapter {
    private List<SellerItem> items;
    private Context context;
    /**
     * Screen width in pixels from the default display, read once, which sets the image size.
     */
    protected int screenWidth;
    /**
     * Filled on the first bind and then set on every row's image.
     */
    private RelativeLayout.LayoutParams imageLayoutParams;
    private LayoutInflater inflater;

    public SellerAdapter(List<SellerItem> items, Context context) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Finds each child view once and stores the holder as the tag, so recycled rows reuse it.
     */
    protected void initViewHolder(SellerViewHolder holder, View view) {
        holder.itemImage = (ImageView) view.findViewById(R.id.img_item);
        holder.rushBuyLabel = (TextView) view.findViewById(R.id.txt_rush_buy);
        holder.itemName = (TextView) view.findViewById(R.id.txt_item_name);
        holder.price = (TextView) view.findViewById(R.id.txt_price);
        holder.shopName = (TextView) view.findViewById(R.id.txt_shop_name);
        holder.countDown = (CountDownTimeView) view.findViewById(R.id.txt_time_remain);
        holder.distance = (TextView) view.findViewById(R.id.txt_distance);
        holder.status = (TextView) view.findViewById(R.id.txt_status);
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
        SellerViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_seller_item, null);
            holder = new SellerViewHolder(this);
            initViewHolder(holder, view);
        } else {
            view = convertView;
            holder = (SellerViewHolder) view.getTag();
        }
        SellerItem item = (SellerItem) getItem(position);

        // Status 0 shows the sale label and hides the status text. Status 1 shows "审核中" and any
        // other value shows "未通过审核", and both of these hide the sale label. The sale label is
        // still filled in below for every status.
        if (item.getStatus() == 0) {
            holder.status.setVisibility(View.GONE);
            holder.rushBuyLabel.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 1) {
            holder.status.setVisibility(View.VISIBLE);
            holder.rushBuyLabel.setVisibility(View.GONE);
            holder.status.setText("审核中");
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.rushBuyLabel.setVisibility(View.GONE);
            holder.status.setText("未通过审核");
        }

        // Width is 40% of the screen width, and height keeps a 289:253 ratio using integer
        // division; for example, 1080 px yields 432 x 378.
        if (imageLayoutParams == null) {
            imageLayoutParams = (RelativeLayout.LayoutParams) holder.itemImage.getLayoutParams();
            imageLayoutParams.width = (int) (screenWidth / 2.5);
            imageLayoutParams.height = imageLayoutParams.width * 253 / 289;
        }
        holder.itemImage.setLayoutParams(imageLayoutParams);
        // Reset to the sample image so a recycled row does not keep another item's picture. A null
        // or empty id array keeps the placeholder; otherwise the first id is loaded.
        holder.itemImage.setImageResource(R.drawable.ic_sample);
        if (item.getImageIds() != null && item.getImageIds().length > 0) {
            ImageLoaderHelper.displayMiddle(item.getImageIds()[0], holder.itemImage);
        }

        holder.price.setText(PriceSpanBuilder.buildPriceSpan("原价:", String.valueOf(item.getOprice()),
                String.valueOf(item.getPrice()), context));

        holder.itemName.setText(item.getName());
        // Shown as remaining / total, for example "剩余  0 / 5" once all five are gone.
        holder.num.setText("剩余  " + item.getResidueNum() + " / " + item.getTotalNum());
        // Start time is compared against the local clock shifted by YYQ.serverTimeOffset.
        long currentTime = System.currentTimeMillis() + YYQ.serverTimeOffset;
        // A future start time shows the countdown on gray. After the start, remaining stock above
        // zero shows "立即抢购", and zero or less shows "已售完" on gray.
        if (item.getStime() - currentTime > 0) {
            holder.rushBuyLabel.setText(DateUtils.formatStartCountdown(item.getStime()));
            holder.rushBuyLabel.setBackgroundResource(R.drawable.shape_rect_dark_gray);
        } else {
            if (item.getResidueNum() > 0) {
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
