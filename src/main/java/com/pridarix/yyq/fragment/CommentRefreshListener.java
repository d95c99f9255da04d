/*
 * When a() runs, calls the fragment's refresh with the shop id it holds at that moment, not one
 * stored here.
 */
package com.pridarix.yyq.fragment;

import zrc.widget.ad;

class CommentRefreshListener implements ad {
    final CommentFragment fragment;

    CommentRefreshListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.refresh(fragment.shopId);
    }
}
