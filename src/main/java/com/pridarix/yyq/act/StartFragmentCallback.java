/*
 * Pull-refresh callback for StartActivity: refresh reruns initData, and load-more closes the
 * activity.
 */
package com.pridarix.yyq.act;

import com.pridarix.yyq.fragment.PullRefreshCallback;

class StartFragmentCallback implements PullRefreshCallback {


    final StartActivity activity;

    StartFragmentCallback(StartActivity activity) {
        this.activity = activity;
    }



    @Override
    public void refresh() {
        activity.initData();
    }

    @Override
    public void loadMore() {
        activity.finish();
    }
}
