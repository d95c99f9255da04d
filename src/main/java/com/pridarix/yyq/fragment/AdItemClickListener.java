/*
 * Opens an advertisement when the user selects an item. A URL starting with "http" goes to
 * whatever activity handles ACTION_VIEW for it. Anything else opens the in-app ad detail screen,
 * which gets the ad id. Both activities are started from the fragment reached through
 * callback.listener.fragment.
 */
package com.pridarix.yyq.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pridarix.yyq.act.ActivityADDetail;
import com.pridarix.yyq.bean.ADSimple;
import com.pridarix.yyq.view.OnItemSelectListener;

import java.util.List;

class AdItemClickListener implements OnItemSelectListener {
    /**
     * 外部callback对象的引用
     */
    final AdRequestCallBack callback;
    private final List itemList;
    private final List adList;

    AdItemClickListener(AdRequestCallBack callback, List itemList, List adList) {
        this.callback = callback;
        this.itemList = itemList;
        this.adList = adList;
    }

    @Override
    public void onItemSelected(int position) {
        // 下标越界时取最后一项
        if (position >= itemList.size()) {
            // Example: with three items and position 5, position becomes 2, so the ad lookup below
            // uses the last index.
            position = itemList.size() - 1;
        }
        // 取得广告对象
        ADSimple ad = (ADSimple) adList.get(position);
        // A "https" URL also passes the startsWith("http") test and goes to the system viewer.
        if (!TextUtils.isEmpty(ad.getUrl()) && ad != null && ad.getUrl() != null && ad.getUrl().startsWith("http")) {
            // 直接使用Url启动浏览器
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ad.getUrl()));
            callback.listener.fragment.startActivity(intent);
        } else {
            // 用默认详情页打开广告
            Intent intent = new Intent(callback.listener.fragment.getActivity(), ActivityADDetail.class);
            // The ad id is sent under the key "itemId", so the detail screen must read that same
            // key.
            intent.putExtra("itemId", ((ADSimple) adList.get(position)).getId());
            callback.listener.fragment.startActivity(intent);
        }
    }
}
