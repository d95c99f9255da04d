/*
 * Click handler for the follow control of InactiveItemDetailActivity. It reads shopId from the
 * activity on each click, so the same listener starts working once loading sets that id.
 */
package com.pridarix.yyq.act;

import android.view.View;

class FollowClickListener implements View.OnClickListener
{
    final InactiveItemDetailActivity activity;

    FollowClickListener(InactiveItemDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Nothing to follow until the item and its shop are loaded.
     */
    @Override
    public void onClick(View v)
    {
        if (activity.shopId != null)
        {
            activity.follow(activity.shopId);
        }
    }
}
