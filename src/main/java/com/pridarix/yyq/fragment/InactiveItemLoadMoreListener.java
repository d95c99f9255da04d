package com.pridarix.yyq.fragment;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.InactiveItemSimple;

import zrc.widget.ad;

class InactiveItemLoadMoreListener implements ad {
    final InactiveItemFragment fragment;

    InactiveItemLoadMoreListener(InactiveItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // 加载
        fragment.loadPage(((InactiveItemSimple) fragment.items.get(fragment.items.size() - 1)).getId());
        LogUtils.e(((InactiveItemSimple) fragment.items.get(fragment.items.size() - 1)).getId());
    }
}
