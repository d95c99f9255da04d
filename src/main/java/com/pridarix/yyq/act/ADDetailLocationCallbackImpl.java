/*
 * When a location fix arrives, this builds a POST to the ad-detail endpoint with the coordinates
 * and the ad id. The response goes to an ADDetailLoadCallback that wraps this object, and the
 * returned handler is added to the activity's httpHandlers list.
 */
package com.pridarix.yyq.act;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.location.LocationCallback;

class ADDetailLocationCallbackImpl implements LocationCallback {

    final ActivityADDetail detail;
    private final String adId;

    ADDetailLocationCallbackImpl(ActivityADDetail detail, String adId) {
        this.detail = detail;
        this.adId = adId;
    }

    @Override
    public void onLocated(double[] latlng, String address) {
        CommonParams params = new CommonParams(detail);
        // index 0 holds the longitude, index 1 the latitude
        params.addQueryStringParameter("latitude", String.valueOf(latlng[1]));
        params.addQueryStringParameter("longitude", String.valueOf(latlng[0]));
        params.addQueryStringParameter("id", this.adId);

        // The client's timeout comes from the activity's timeout field, not from a value set here.
        HttpUtils http = new HttpUtils(detail.timeout);

        HttpHandler handler = http.send(HttpRequest.HttpMethod.POST, ApiUrls.adDetailUrl, params, new ADDetailLoadCallback(this));

        // Because the handler is stored on the activity's list, code that holds that list can
        // reach this pending request.
        detail.httpHandlers.add(handler);
    }
}
