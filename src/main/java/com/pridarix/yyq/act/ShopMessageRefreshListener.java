/*
 * Refresh listener for ShopMessageActivity that reloads messages by passing null to
 * requestMessages.
 */
package com.pridarix.yyq.act;

import zrc.widget.ad;

class ShopMessageRefreshListener implements ad {


    final ShopMessageActivity activity;

    ShopMessageRefreshListener(ShopMessageActivity activity) {
        this.activity = activity;
    }



    @Override
    public void a() {
        activity.requestMessages(null);
    }
}
