package com.pridarix.yyq.fragment;

import zrc.widget.ad;

class InactiveItemRefreshListener implements ad {
    final InactiveItemFragment fragment;

    InactiveItemRefreshListener(InactiveItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // 刷新
        fragment.loadPage(null);
    }
}
