/*
 * Shows a paged list of shops loaded from a URL fixed at creation, with pull-to-refresh and
 * load-more. newInstance stores url and uid as arguments, and onCreateView reads them back.
 * onCreateView then builds the adapter over the shared shops list, attaches the click, refresh and
 * load-more listeners, and requests the first page. Each request gets a ShopListRequestCallback
 * that parses the body through parseShops, edits shops in place and notifies adapter, so those
 * fields and listView must be set before any response arrives.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.ShopAdapter;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.Shop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class ShopListFragment extends BaseFragment {

    private String url;
    private String uid;

    /**
     * Arguments go through a Bundle so the fragment can be recreated with them; url and uid are
     * only read back in onCreateView.
     */
    public static ShopListFragment newInstance(String url, String uid) {
        Bundle arg = new Bundle();
        arg.putString("url", url);
        arg.putString("uid", uid);
        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    protected List<Shop> shops = new ArrayList<Shop>();

    ZrcListView listView;
    BaseAdapter adapter;

    /**
     * Returns null when the JSON does not parse or has no data; ShopListRequestCallback handles
     * that on its null path.
     */
    final List<Shop> parseShops(String response) {
        List<Shop> shops = null;
        try {
            Gson gson = new Gson();
            Type type = new ShopListTypeToken(this).getType();
            Results<List<Shop>> results = gson.fromJson(response, type);

            // An empty or null response makes fromJson return null, so this call throws and the
            // catch turns that into null too.
            shops = results.getData();
            LogUtils.d("" + shops);
        } catch (Exception e) {
            shops = null;
        }
        return shops;
    }

    protected BaseAdapter createAdapter() {
        return new ShopAdapter(shops, getActivity());
    }

    /**
     * A null or empty startid asks for the first page, and the callback then replaces the list
     * rather than appending to it.
     */
    protected void loadData(String startid) {
        HttpUtils httpU = new HttpUtils(20000);
        CommonParams params = new CommonParams(getActivity());
        params.addQueryStringParameter("startid", startid);
        // Pages are 20 rows, the same number the callback compares against before calling n().
        params.addQueryStringParameter("count", "20");
        params.addQueryStringParameter("uid", uid);

        HttpHandler httpHandler = httpU.send(HttpRequest.HttpMethod.GET, url, params,
                new ShopListRequestCallback(this, startid));
        httpHandlers.add(httpHandler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arg = getArguments();
        url = arg.getString("url");
        uid = arg.getString("uid");

        View contentView = inflater.inflate(R.layout.fragment_shop, null);
        listView = (ZrcListView) contentView.findViewById(R.id.id_stickynavlayout_innerscrollview);

        adapter = createAdapter();
        listView.a(adapter);

        listView.a(new ShopListClickListener(this));
        //下拉刷新事件回调
        listView.a(new ShopListRefreshListener(this));
        //加载更多事件回调
        listView.b(new ShopListLoadMoreListener(this));

        // 加载数据
        loadData(null);

        return contentView;
    }
}
