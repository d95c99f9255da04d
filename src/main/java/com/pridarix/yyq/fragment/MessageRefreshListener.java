/*
 * Reloads messages with a null start id, where MessageLoadMoreListener passes the last message's
 * id.
 */
package com.pridarix.yyq.fragment;

import zrc.widget.ad;

class MessageRefreshListener implements ad {
    final MessageFragment fragment;

    MessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loadMessages(null);
    }
}
