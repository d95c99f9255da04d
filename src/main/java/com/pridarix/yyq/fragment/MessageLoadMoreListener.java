/*
 * Loads more messages, using the id of the last message the fragment holds as the starting point.
 */
package com.pridarix.yyq.fragment;

import zrc.widget.ad;

class MessageLoadMoreListener implements ad {
    final MessageFragment fragment;

    MessageLoadMoreListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loadMessages(fragment.messages.get(fragment.messages.size() - 1).getId());
    }
}
