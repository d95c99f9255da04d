/*
 * Lists MessageListItem entries as rows showing the shop logo, the shop name and the latest
 * message title. Tapping either the logo or the name opens ShopDetailActivity2 for that item's
 * shop, through listeners that call back into openShop.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.act.ShopDetailActivity2;
import com.pridarix.yyq.bean.MessageListItem;
import com.pridarix.yyq.tools.ImageLoaderHelper;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private List<MessageListItem> messages;
    private LayoutInflater inflater;
    private Context context;

    public MessageAdapter(List<MessageListItem> messages, Context context) {
        super();
        this.messages = messages;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Starts the shop detail screen, passing the id under the extra key shopId and launching from
     * the context given to the constructor.
     */
    final void openShop(String shopid) {
        Intent intent = new Intent(context, ShopDetailActivity2.class);
        intent.putExtra("shopId", shopid);
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is supplied; the three child views are found on
            // every call.
            convertView = inflater.inflate(R.layout.item_message, null);
        }

        ImageView img = (ImageView) convertView
                .findViewById(R.id.img_head_icon);
        TextView shopName = (TextView) convertView
                .findViewById(R.id.txt_shop_name);
        TextView latestMsg = (TextView) convertView
                .findViewById(R.id.txt_latest_msg);
        MessageListItem item = (MessageListItem) getItem(position);
        latestMsg.setText(item.getTitle());
        shopName.setText(item.getShopname());
        ImageLoaderHelper.displayMiddle(item.getLogo(), img);

        // New listeners are attached on each bind, so a recycled row always opens the shop of the
        // item it currently shows and not the one it held before.
        img.setOnClickListener(new ShopLogoClickListener(this, item));
        shopName.setOnClickListener(new ShopNameClickListener(this, item));
        return convertView;
    }

}
