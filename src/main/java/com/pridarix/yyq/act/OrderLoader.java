/*
 * Acts as the location callback for the order screen. When a fix arrives, onLocated posts the
 * order id and current coordinates to ApiUrls.orderDetailUrl with the activity's timeout. It hands
 * the reply to OrderLoadCallback and keeps the handle in httpHandlers.
 */
package com.pridarix.yyq.act;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.location.LocationCallback;

/**
 * Loads the order with the current position; OrderLoadCallback shows it.
 */
class OrderLoader implements LocationCallback {

	final OrderDetailActivity activity;
	private final String orderId;

	OrderLoader(OrderDetailActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onLocated(double[] loc, String addr) {
		CommonParams params = new CommonParams(activity);
		params.addQueryStringParameter("orderid", orderId);
		// loc holds longitude at index 0 and latitude at index 1. So {116.4, 39.9} sends
		// latitude=39.9 and longitude=116.4.
		params.addQueryStringParameter("latitude", String.valueOf(loc[1]));
		params.addQueryStringParameter("longitude", String.valueOf(loc[0]));
		HttpHandler handler = new HttpUtils(activity.timeout).send(HttpRequest.HttpMethod.POST,
				ApiUrls.orderDetailUrl, params, new OrderLoadCallback(this));
		activity.httpHandlers.add(handler);
	}
}
