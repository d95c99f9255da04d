/*
 * When a position fix arrives, requests up to 20 inactive items after startId near that position.
 * The reply goes to an InactiveItemRequestCallback built with this listener and the same startId.
 * The request handle is added to the fragment's httpHandlers list.
 */
package com.pridarix.yyq.fragment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.location.LocationCallback;

class InactiveItemLocationListener implements LocationCallback {

    /**
     * 一重引用保留外部InactiveItemFragment
     */
    final InactiveItemFragment fragment;

    /**
     * 当前列表中最后一个商品ID，用于加载该ID后的商品
     */
    private final String startId;

    InactiveItemLocationListener(InactiveItemFragment fragment, String startId) {
        this.fragment = fragment;
        this.startId = startId;
    }

    @Override
    public void onLocated(double[] location, String address) {

        // 设置供访问的的请求参数
        CommonParams params = new CommonParams(fragment.getActivity());
        params.addQueryStringParameter("startid", startId);
        // Index 1 of the location array is sent as latitude and index 0 as longitude, so the array
        // holds longitude first.
        params.addQueryStringParameter("latitude", String.valueOf(location[1]));
        params.addQueryStringParameter("longitude", String.valueOf(location[0]));
        params.addQueryStringParameter("count", "20");

        /*发送请求到服务器获取数据*/
        HttpUtils http = new HttpUtils(20 * 1000);
        http.configCurrentHttpCacheExpiry(0);
        HttpHandler handler = http.send(HttpRequest.HttpMethod.GET, ApiUrls.couponUrl, params, new InactiveItemRequestCallback(this, startId));

        // Stored so the fragment holds a handle to each request this listener starts.
        fragment.httpHandlers.add(handler);
    }

}
