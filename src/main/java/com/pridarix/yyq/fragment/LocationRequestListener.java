/*
 * When a position fix arrives, requests the next 20 nearby goods after startId. The request is
 * filtered by the fragment's priority and distance values. The reply goes to a
 * GoodsRequestCallBack built with this listener and startId. Unlike the order and inactive-item
 * listeners, this one does not keep the request handle.
 */
package com.pridarix.yyq.fragment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.location.LocationCallback;

class LocationRequestListener implements LocationCallback {

    /**
     * 一重引用保留外部YYQFragment
     */
    final YYQFragment fragment;

    /**
     * 当前列表中最后一个商品ID，用于加载该ID后的商品
     */
    private final String startId;

    LocationRequestListener(YYQFragment fragment, String startId) {
        this.fragment = fragment;
        this.startId = startId;
    }

    @Override
    public void onLocated(double[] location, String address) {

        /*发送请求到服务器获取数据*/
        LogUtils.d("定位完成，开始取数据" + System.currentTimeMillis());

        HttpUtils http = new HttpUtils(20 * 1000);
        // Connection timeout is 20000 ms, and GET replies may be reused from cache for 3000 ms, so
        // repeats within 3 seconds can return the same data.
        http.configCurrentHttpCacheExpiry(3 * 1000);

        // 设置供访问的的请求参数
        CommonParams params = new CommonParams(fragment.getActivity());
        params.addQueryStringParameter("startid", startId);
        params.addQueryStringParameter("count", "20");
        // 附加搜索条件参数
        params.addQueryStringParameter("type", String.valueOf(fragment.priority));
        params.addQueryStringParameter("fw", String.valueOf(fragment.distance));

        // 设置定位后的经纬度
        params.addQueryStringParameter("latitude", String.valueOf(location[1]));
        params.addQueryStringParameter("longitude", String.valueOf(location[0]));

        http.send(HttpRequest.HttpMethod.GET, ApiUrls.nearbyGoodsUrl, params, new GoodsRequestCallBack(this, startId));
    }

}
