/*
 * Shows sale orders from ApiUrls.saleOrdersUrl in a paged list with pull-to-refresh and load-more.
 * onCreateView builds the adapter over orders and attaches the listeners. onActivityCreated runs
 * after it and sends the first request with a null startid. Each response goes to a
 * ShopOrderRequestCallback, which turns the body into rows with parseOrders, edits orders in place
 * and then notifies the adapter.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.ShopOrderAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.ShopOrder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class ShopOrderFragment extends BaseFragment {

    ShopOrderAdapter adapter;
    List<ShopOrder> orders = new ArrayList<ShopOrder>();
    ZrcListView listView;

    final void loadData(String startid) {
        HttpUtils httpU = new HttpUtils(20000);
        // Sets the xUtils response cache expiry to 3000 ms for requests sent through this
        // HttpUtils.
        httpU.configCurrentHttpCacheExpiry(3000);
        CommonParams params = new CommonParams(getActivity());
        params.addQueryStringParameter("startid", startid);
        // Pages are 20 rows, matching the threshold ShopOrderRequestCallback checks after a
        // first-page load.
        params.addQueryStringParameter("count", "20");

        HttpHandler httpHandler = httpU.send(HttpRequest.HttpMethod.GET, ApiUrls.saleOrdersUrl, params,
                new ShopOrderRequestCallback(this, startid));
        httpHandlers.add(httpHandler);
    }

    /**
     * Returns getData() as is, which can be null; the callback checks for null before adding rows.
     */
    final List<ShopOrder> parseOrders(String response) {
        Gson gson = new Gson();
        Type type = new ShopOrderTypeToken(this).getType();
        Results<List<ShopOrder>> results = gson.fromJson(response, type);

        List<ShopOrder> orders = results.getData();
        LogUtils.d("" + orders);
        return orders;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null startid makes the callback treat the reply as a first page.
        loadData(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_order, null);
        listView = (ZrcListView) contentView.findViewById(R.id.id_stickynavlayout_innerscrollview);

        adapter = new ShopOrderAdapter(orders, getActivity());
        listView.a(adapter);

        //下拉刷新事件回调
        listView.a(new ShopOrderRefreshListener(this));
        //加载更多事件回调
        listView.b(new ShopOrderLoadMoreListener(this));

        listView.a(new ShopOrderClickListener(this));

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
