/*
 * When a position fix arrives, fetches the ad list for that position with a 20000 ms timeout.
 * Latitude and longitude are the only added filters. The reply goes to an AdRequestCallBack built
 * with this listener.
 */
package com.pridarix.yyq.fragment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.location.LocationCallback;

class NearbyLocationListener implements LocationCallback {

    /**
     * 外部类的引用
     */
    final YYQFragment fragment;

    NearbyLocationListener(YYQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocated(double[] location, String address) {

        /*发送请求到服务器获取数据*/
        HttpUtils http = new HttpUtils(20 * 1000);

        // 设置供访问的的请求参数
        CommonParams params = new CommonParams(fragment.getActivity());
        // 设置定位后的经纬度
        params.addQueryStringParameter("latitude", String.valueOf(location[1]));
        params.addQueryStringParameter("longitude", String.valueOf(location[0]));

        http.send(HttpRequest.HttpMethod.GET, ApiUrls.adListUrl, params, new AdRequestCallBack(this));
    }

}
