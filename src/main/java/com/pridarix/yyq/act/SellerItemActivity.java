/*
 * Lists a shop's items in a ZrcListView, fetching them from the server in pages of 20. The shop
 * comes from the shopId intent extra read in onCreate. requestItems posts startid, count and
 * shopid as JSON. SellerItemPageCallback, the refresh and load-more listeners and the item click
 * listener all receive this activity. The adapter is built over the items field.
 */
package com.pridarix.yyq.act;

import android.os.Bundle;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.SellerAdapter;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.SellerItem;
import com.pridarix.yyq.tools.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcAdapterView;
import zrc.widget.ZrcListView;

public class SellerItemActivity extends BaseActivity {
    ZrcListView listView;
    SellerAdapter adapter;
    private String shopId;

    /**
     * The adapter holds this same list object, so the list must be changed in place, never
     * reassigned.
     */
    List<SellerItem> items = new ArrayList<>();

    /**
     * An empty or null startId asks for the first page and replaces the list; any other value
     * appends a page (see SellerItemPageCallback). The "20" sent as count must match the 20 checked
     * in the callback.
     */
    final void requestItems(String startId) {
        HttpUtils httpUtils = new HttpUtils(timeout);
        CommonParams params = new CommonParams(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null startId
            // or shopId is simply left out of the body.
            jsonObject.put("startid", startId);
            jsonObject.put("count", "20");
            jsonObject.put("shopid", shopId);

            InputStream is = StreamUtils.toInputStream(jsonObject.toString());
            params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
            HttpHandler handler = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.saleGoodsDetailUrl, params, new SellerItemPageCallback(this, startId));
            httpHandlers.add(handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShopData();

    }

    /**
     * Needs listView from initViews, so it runs after super.onCreate. shopId is read here before
     * any request uses it.
     */
    private void initShopData() {
        shopId = getIntent().getStringExtra("shopId");
        listView.q();
    }


    @Override
    public void initViews() {
        listView = (ZrcListView) findViewById(R.id.lv);
        adapter = new SellerAdapter(items, this);
        listView.a(adapter);
        listView.a(new SellerItemRefreshListener(this));
        listView.b(new SellerItemLoadMoreListener(this));
    }

    @Override
    public void initListeners() {
        ((ZrcAdapterView) listView).a(new SellerItemClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_items;
    }

    @Override
    public String getTitleText() {
        return "我的一元商品";
    }
}
