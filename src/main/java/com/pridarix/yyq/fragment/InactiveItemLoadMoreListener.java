/*
 * Loads the next page of inactive items, using the id of the last item the fragment holds as the
 * start point. It then logs that same id.
 */
package com.pridarix.yyq.fragment;

import com.lidroid.xutils.util.LogUtils;

import zrc.widget.ad;

class InactiveItemLoadMoreListener implements ad {
    final InactiveItemFragment fragment;

    InactiveItemLoadMoreListener(InactiveItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // 加载
        fragment.loadPage(fragment.items.get(fragment.items.size() - 1).getId());
        LogUtils.e(fragment.items.get(fragment.items.size() - 1).getId());
    }
}
