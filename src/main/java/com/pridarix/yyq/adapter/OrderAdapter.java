/*
 * Lists orders and drives the convert-to-spare action from each row's state badge. getView fills
 * each item_order row and takes the badge text from the order_state string array, indexed by the
 * order's type. A type 1 badge opens a confirmation dialog through ConvertClickListener, and any
 * other badge opens the order detail screen through OrderDetailClickListener. Confirming the
 * dialog reaches submitConvertToSpare through ConvertConfirmCallback, while updateItemState marks
 * a row as type 4 in the shared list and redraws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.OrderSimple;
import com.pridarix.yyq.fragment.AlertDialogFragment;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.PriceSpanBuilder;
import com.pridarix.yyq.tools.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

public class OrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<OrderSimple> orders;
    /**
     * Package-private so OrderDetailClickListener can start activities from it.
     */
    Context context;
    private int screenWidth;
    private RelativeLayout.LayoutParams imageLayoutParams;
    /**
     * Package-private so ConvertClickListener can show the confirmation dialog with it.
     */
    FragmentManager fragmentManager;

    /**
     * Static, so each new adapter reloads it from R.array.order_state and all instances share the
     * latest copy; order types index straight into it.
     */
    private static String[] orderStates;

    public OrderAdapter(List<OrderSimple> orders, Context context) {
        this.orders = orders;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // The cast requires the context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        orderStates = context.getResources().getStringArray(R.array.order_state);
    }

    /**
     * Shows the confirmation dialog and attaches a ConvertConfirmCallback that holds the order id,
     * badge view and position, so confirming leads to submitConvertToSpare.
     */
    final void confirmConvertToSpare(FragmentManager fm, final String orderId, final TextView text, final int position) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance("", "确定把此商品转为待用品？");
        dialog.show(fm, "");
        dialog.setListener(new ConvertConfirmCallback(this, orderId, text, position));
    }

    /**
     * Posts a JSON body holding the order id under "orderid", with a 30000 ms timeout. ConvertToSpareCallback
     * reads the reply: only sc 1 with results 1 turns the badge and the row at the captured position
     * into type 4. JSON or stream errors are only logged, and the row stays as it was.
     */
    final void submitConvertToSpare(String orderId, final TextView text, final int position) {
        HttpUtils httpUtils = new HttpUtils(30 * 1000);
        CommonParams params = new CommonParams(context);
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("orderid", orderId);
            // The JSON text becomes the request body stream, and the entity length is whatever
            // available() reports for that stream.
            InputStream stream = StreamUtils.toInputStream(rootObject.toString());
            params.setBodyEntity(new InputStreamUploadEntity(stream, stream.available()));

            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.addCouponUrl, params, new ConvertToSpareCallback(this, text, position));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * position is offset by list.j() before the list is indexed. A negative index or a null order
     * leaves the list untouched; otherwise the order becomes type 4 and the rows redraw.
     */
    public void updateItemState(int position, ZrcListView list) {
        int realPos = position - list.j();
        if (realPos >= 0) {
            OrderSimple order = orders.get(realPos);
            if (order != null) {
                order.setType(4);
                orders.set(realPos, order);
                notifyDataSetChanged();
            }
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        OrderViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_order, null);
            holder = new OrderViewHolder(this);
            holder.distance = (TextView) view.findViewById(R.id.txt_distance);
            holder.itemName = (TextView) view.findViewById(R.id.txt_item_name);
            holder.price = (TextView) view.findViewById(R.id.txt_price);
            holder.shopName = (TextView) view.findViewById(R.id.txt_shop_name);
            holder.state = (TextView) view.findViewById(R.id.txt_state);
            holder.itemImage = (ImageView) view.findViewById(R.id.img_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderViewHolder) view.getTag();
        }

        // Width is 40% of the screen width with a 289:253 aspect, computed for the first row and
        // reused for every row. For example, a 720 px screen gives 288 x 252.
        if (imageLayoutParams == null) {
            imageLayoutParams = (RelativeLayout.LayoutParams) holder.itemImage.getLayoutParams();
            imageLayoutParams.width = (int) (screenWidth / 2.5);
            imageLayoutParams.height = imageLayoutParams.width * 253 / 289;
        }

        OrderSimple order = (OrderSimple) getItem(position);
        holder.itemImage.setLayoutParams(imageLayoutParams);
        // The placeholder is set before the async load so a recycled row drops its old picture; it
        // stays when the order has no image ids.
        holder.itemImage.setImageResource(R.drawable.ic_launcher);
        if (order.getImageids() != null) {
            ImageLoaderHelper.displayMiddle(order.getImageids()[0], holder.itemImage);
        }
        holder.itemName.setText(order.getName());
        holder.shopName.setText(order.getShopname());
        holder.price.setText(PriceSpanBuilder.buildPriceSpan("原价:", String.valueOf(order.getOprice()), String.valueOf(order.getPrice()), context));
        holder.distance.setText(order.getDistance() + "km");

        // getType must be a valid index into the order_state array, and type 4 also switches the
        // badge to the gray background.
        holder.state.setText(orderStates[order.getType()]);
        if (order.getType() == 4) {
            holder.state.setBackgroundResource(R.drawable.shape_rect_dark_gray);
        }
        else {
            holder.state.setBackgroundResource(R.drawable.shape_rush_buy_btn);
        }
        // A fresh listener is set on every bind because a recycled badge may still hold one for
        // another order; only type 1 leads to conversion.
        holder.state.setTag(order.getType());
        if (order.getType() == 1) {
            holder.state.setOnClickListener(new ConvertClickListener(this, order, position));
        } else {
            holder.state.setOnClickListener(new OrderDetailClickListener(this, order, position));
        }
        return view;
    }
}
