/*
 * Once a location is known, posts a nearby-goods page request with the cursor startId, a page size
 * of 20 and the coordinates. The request handle is added to the fragment's shared httpHandlers
 * list. The response goes to ShopNearbyRequestCallback, which gets this object and the same
 * startId.
 */
package com.pridarix.yyq.fragment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.location.LocationCallback;

class NearbyLocationCallback implements LocationCallback {

	final ShopNearbyFragment fragment;
	private final String startId;

	NearbyLocationCallback(ShopNearbyFragment fragment, String startId) {
		this.fragment = fragment;
		this.startId = startId;
	}

	@Override
	public void onLocated(double[] ds, String address) {
		// 20000 ms connection timeout, and responses for this request are cached for 3000 ms.
		HttpUtils httpUtils = new HttpUtils(20 * 1000);
		httpUtils.configCurrentHttpCacheExpiry(3 * 1000);
		CommonParams commonParams = new CommonParams(fragment.getActivity());
		commonParams.addQueryStringParameter("startid", startId);
		commonParams.addQueryStringParameter("count", "20");
		// ds holds longitude at index 0 and latitude at index 1, the reverse of the order the
		// parameters are added in.
		commonParams.addQueryStringParameter("latitude", String.valueOf(ds[1]));
		commonParams.addQueryStringParameter("longitude", String.valueOf(ds[0]));
		HttpHandler handler = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.nearbyGoodsListUrl, commonParams, new ShopNearbyRequestCallback(this, startId));
		fragment.httpHandlers.add(handler);
	}
}
