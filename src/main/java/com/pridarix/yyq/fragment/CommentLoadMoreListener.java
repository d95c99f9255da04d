/*
 * When a() runs, calls the comment fragment's loadMore with the fragment's shop id, which is read
 * at that moment.
 */
package com.pridarix.yyq.fragment;

import zrc.widget.ad;

class CommentLoadMoreListener implements ad {

    final CommentFragment fragment;

    CommentLoadMoreListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loadMore(fragment.shopId);
    }
}
