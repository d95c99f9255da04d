/*
 * Shows shops near the device in a pull-to-refresh list whose data waits on a location fix rather
 * than a direct request. loadData asks the YYQ application object for a location and passes a
 * NearbyLocationCallback that carries startid. ShopNearbyRequestCallback later reaches this
 * fragment through that callback's fragment field to call parseShops and update shops, adapter and
 * listView. onCreateView only inflates the view and finds the list, while onActivityCreated
 * attaches the adapter and listeners.
 */
package com.pridarix.yyq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.ShopNearbyAdapter;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.Shop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class ShopNearbyFragment extends BaseFragment {

    List<Shop> shops = new ArrayList<Shop>();
    ShopNearbyAdapter adapter;
    ZrcListView listView;

    /**
     * The application context must be a YYQ instance, otherwise the cast throws.
     */
    final void loadData(final String startid) {
        ((YYQ) getActivity().getApplicationContext())
                .requestLocation(new NearbyLocationCallback(this, startid));
    }

    /**
     * As in ShopListFragment, any parse failure returns null instead of throwing. The callback
     * treats that the same as a response with no data.
     */
    final List<Shop> parseShops(String response) {
        List<Shop> shops = null;
        try {
            Gson gson = new Gson();
            Type type = new ShopNearbyTypeToken(this).getType();
            Results<List<Shop>> results = gson.fromJson(response, type);

            shops = results.getData();
            LogUtils.d("" + shops);
        } catch (Exception e) {
            shops = null;
        }
        return shops;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run at this point, so listView is set.
        adapter = new ShopNearbyAdapter(shops, getActivity());
        listView.a(adapter);
        listView.a(new ShopNearbyRefreshListener(this));
        listView.b(new ShopNearbyLoadMoreListener(this));
        listView.q();
        listView.a(new ShopNearbyClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_shop_near_by, null);
        listView = (ZrcListView) contentView.findViewById(R.id.lv);
        return contentView;
    }
}
