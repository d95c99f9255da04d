/*
 * Location callback for InactiveItemDetailActivity. When a position is found, it posts the item id
 * with the latitude and longitude to the coupon detail address. The answer goes to
 * DetailLoadResponseCallback, which receives this object. The request joins the activity's
 * httpHandlers, so closing the screen cancels it.
 */
package com.pridarix.yyq.act;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.location.LocationCallback;

/**
 * Once located, loads the 待用品 with its shop (the distance is counted from here).
 */
class DetailLoadCallback implements LocationCallback
{
    final InactiveItemDetailActivity activity;
    private final String suppliesId;

    DetailLoadCallback(InactiveItemDetailActivity activity, String suppliesId)
    {
        this.activity = activity;
        this.suppliesId = suppliesId;
    }

    @Override
    public void onLocated(double[] latlng, String address)
    {
        CommonParams params = new CommonParams(activity);
        // index 0 holds the longitude, index 1 the latitude
        params.addQueryStringParameter("latitude", String.valueOf(latlng[1]));
        params.addQueryStringParameter("longitude", String.valueOf(latlng[0]));
        params.addQueryStringParameter("id", suppliesId);
        HttpHandler handler = new HttpUtils(activity.timeout).send(HttpRequest.HttpMethod.POST, ApiUrls.couponDetailUrl, params,
                new DetailLoadResponseCallback(this));
        activity.httpHandlers.add(handler);
    }
}
