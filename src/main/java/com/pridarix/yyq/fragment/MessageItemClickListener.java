/*
 * Opens the message screen for the tapped conversation and passes its shop id and shop name as the
 * "shopId" and "shopName" extras.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.act.ShopMessageActivity;
import com.pridarix.yyq.bean.MessageListItem;

import zrc.widget.ZrcListView;
import zrc.widget.z;

class MessageItemClickListener implements z {

    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ZrcListView lv, View v, int position, long id) {
        // The row at the tapped position is cast to MessageListItem, so the list must hold that
        // type.
        MessageListItem item = (MessageListItem) lv.f(position);

        Intent intent = new Intent(fragment.getActivity(), ShopMessageActivity.class);
        intent.putExtra("shopId", item.getShopid());
        intent.putExtra("shopName", item.getShopname());
        fragment.startActivity(intent);
    }
}
