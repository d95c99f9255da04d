/*
 * When a position fix arrives, requests up to 20 orders after startId for that position. The reply
 * goes to an OrderRequestCallback built with this listener and startId. The returned handler is
 * added to the fragment's httpHandlers, so the fragment holds a handle to each request it starts.
 */
package com.pridarix.yyq.fragment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.location.LocationCallback;

class OrderLocationListener implements LocationCallback {

    /**
     * 内部类指向的外部Fragment实例
     */
    final OrderFragment fragment;

    /**
     * 当前列表中最后一个订单ID，用于加载该ID后的订单
     */
    private final String startId;

    OrderLocationListener(OrderFragment fragment, String startId) {
        this.fragment = fragment;
        this.startId = startId;
    }

    @Override
    public void onLocated(double[] location, String address) {

        /*发送请求到服务器获取数据*/
        HttpUtils http = new HttpUtils(20 * 1000);
        // Timeout is 20000 ms, and GET replies may come from a cache up to 3000 ms old.
        http.configCurrentHttpCacheExpiry(3 * 1000);

        // 设置供访问的的请求参数
        CommonParams params = new CommonParams(fragment.getActivity());
        params.addQueryStringParameter("startid", startId);
        params.addQueryStringParameter("count", "20");

        // 设置定位后的经纬度
        params.addQueryStringParameter("latitude", String.valueOf(location[1]));
        params.addQueryStringParameter("longitude", String.valueOf(location[0]));

        HttpHandler handler = http.send(HttpRequest.HttpMethod.GET, ApiUrls.orderUrl, params, new OrderRequestCallback(this, startId));

        fragment.httpHandlers.add(handler);
    }

}
