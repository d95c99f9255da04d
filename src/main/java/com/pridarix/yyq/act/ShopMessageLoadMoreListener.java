/*
 * Load-more listener for ShopMessageActivity that requests messages with the id of the last entry
 * in messages as its argument.
 */
package com.pridarix.yyq.act;

import zrc.widget.ad;

class ShopMessageLoadMoreListener implements ad {


    final ShopMessageActivity activity;

    ShopMessageLoadMoreListener(ShopMessageActivity activity) {
        this.activity = activity;
    }



    @Override
    public void a() {
        activity.requestMessages(activity.messages.get(activity.messages.size() - 1).getId());
    }
}
