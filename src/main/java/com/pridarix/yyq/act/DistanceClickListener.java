package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;

import com.pridarix.yyq.bean.ShopSimple;

/**
 * Shows the shop of the 待用品 on the map.
 */
class DistanceClickListener implements View.OnClickListener
{
    final InactiveItemDetailActivity activity;
    private final ShopSimple shop;

    DistanceClickListener(InactiveItemDetailActivity activity, ShopSimple shop)
    {
        this.activity = activity;
        this.shop = shop;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("lat", shop.getLatitude());
        intent.putExtra("lng", shop.getLongitude());
        activity.startActivity(intent);
    }
}
