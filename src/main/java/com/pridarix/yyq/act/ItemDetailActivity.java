/*
 * Item detail screen. itemId and position are read from the intent, then the app's location
 * request triggers loadItem. loadItem posts the item id with the coordinates, and bindData fills
 * the pager, price, stock, shop and buy label. The buy button calls buy, which creates an order,
 * lowers the shown stock by one, posts EventRemainderChange with the list position and opens Pay
 * with the order id. Both requests go into httpHandlers, so leaving the screen cancels them.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.GoodsItem;
import com.pridarix.yyq.bean.ItemDetailEntity;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.ShopSimple;
import com.pridarix.yyq.event.EventRemainderChange;
import com.pridarix.yyq.location.LocationCallback;
import com.pridarix.yyq.tools.DateUtils;
import com.pridarix.yyq.tools.PriceSpanBuilder;
import com.pridarix.yyq.view.AutoScrollViewPager;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

/**
 * 商品详情与抢购。Extras: itemId, and position (the row of the home list, -1 from elsewhere).
 */
public class ItemDetailActivity extends BaseActivity {

    private AutoScrollViewPager imagePager;
    private TextView nameText;
    private TextView priceText;
    private TextView numText;
    private TextView descriptionText;
    private TextView shopNameText;
    private TextView shopAddressText;
    private TextView distanceText;
    private TextView buyButton;
    private String itemId;
    /**
     * Sent as is in EventRemainderChange and to Pay.
     */
    private int position;
    /**
     * Null until bindData runs; buy returns early while it is null, so a tap before loading does
     * nothing.
     */
    GoodsItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which runs initViews and initListeners.
        itemId = getIntent().getStringExtra("itemId");
        position = getIntent().getIntExtra("position", -1);
        super.onCreate(savedInstanceState);
        ((YYQ) getApplication()).requestLocation(new LocationCallback() {
            @Override
            public void onLocated(double[] location, String address) {
                loadItem(location);
            }
        });
    }

    private void loadItem(double[] location) {
        CommonParams params = new CommonParams(this);
        // index 0 holds the longitude, index 1 the latitude
        params.addQueryStringParameter("latitude", String.valueOf(location[1]));
        params.addQueryStringParameter("longitude", String.valueOf(location[0]));
        params.addQueryStringParameter("id", itemId);
        HttpHandler<String> handler = new HttpUtils(timeout).send(HttpRequest.HttpMethod.POST, ApiUrls.nearbyGoodsDetailUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e(s);
                showToast("获取商品信息失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d(responseInfo.result);
                ItemDetailEntity entity = new Gson().fromJson(responseInfo.result, ItemDetailEntity.class);
                // sc 1 without a commodity is handled like an error code, so handleResponseError
                // shows the message sent with it.
                if (entity.getSc() == 1 && entity.getCommodity() != null) {
                    bindData(entity.getCommodity(), entity.getShop());
                } else {
                    handleResponseError(entity.getSc(), entity.getMsg(), responseInfo.result);
                }
            }
        });
        httpHandlers.add(handler);
    }

    final void bindData(GoodsItem item, ShopSimple shop) {
        this.item = item;
        // With no image ids, the pager keeps whatever data it had.
        if (item.getImageids() != null) {
            imagePager.setData(Arrays.asList(item.getImageids()));
        }
        nameText.setText(item.getName());
        // The original and current prices are turned into strings before PriceSpanBuilder formats
        // them after the 原价 label.
        priceText.setText(PriceSpanBuilder.buildPriceSpan("原价:", String.valueOf(item.getOprice()),
                String.valueOf(item.getPrice()), this));
        // For 3 left out of 10 this reads 剩余  3 / 10.
        numText.setText("剩余  " + item.getResiduenum() + " / " + item.getTotalnum());
        descriptionText.setText(item.getDescription());
        if (shop != null) {
            shopNameText.setText(shop.getName());
            shopAddressText.setText(shop.getAddress());
            // The distance is shown as sent with km appended, e.g. 1.2 becomes 1.2km.
            distanceText.setText(shop.getDistance() + "km");
        }
        // Same labels as the home list: a countdown before the start, then buy or sold out.
        if (item.getStime() - (System.currentTimeMillis() + YYQ.serverTimeOffset) > 0) {
            // Reached while the start is still ahead: e.g. stime 2000 against device time 1000
            // plus offset 500 leaves 500, which is greater than 0.
            buyButton.setText(DateUtils.formatStartCountdown(item.getStime()));
        } else {
            // After the start, a remaining count above 0 offers purchase, and 0 or less shows sold
            // out.
            buyButton.setText(item.getResiduenum() > 0 ? "立即抢购" : "已售完");
        }
    }

    /**
     * Creates the order; the home list is told to lower the remaining count and the order goes to
     * payment.
     */
    final void buy() {
        if (item == null) {
            return;
        }
        showProgress();
        CommonParams params = new CommonParams(this);
        params.addQueryStringParameter("id", item.getId());
        HttpHandler<String> handler = new HttpUtils(timeout).send(HttpRequest.HttpMethod.POST, ApiUrls.addPurchaseUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                hideProgress();
                // noResponseCode marks a request that got no answer and is shown as a timeout; any
                // other code gets the generic retry message.
                showToast(e.getExceptionCode() == noResponseCode ? "请求超时，请重试" : "失败,请重试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgress();
                LogUtils.d(responseInfo.result);
                // The anonymous TypeToken keeps the String type argument of Results for Gson.
                Results<String> results = new Gson().fromJson(responseInfo.result, new TypeToken<Results<String>>() {
                }.getType());
                // data holds the new order id; sc 1 without it is handled as an error.
                if (results.getSc() == 1 && results.getData() != null) {
                    // The count drops by one locally, e.g. 5 becomes 4, without reloading from the
                    // server.
                    item.setResiduenum(item.getResiduenum() - 1);
                    numText.setText("剩余  " + item.getResiduenum() + " / " + item.getTotalnum());
                    // Tells the home list which row changed; the position is -1 when the screen
                    // was not opened from there.
                    EventBus.getDefault().post(new EventRemainderChange(position));
                    // Pay receives the item, the list position and the order id taken from data.
                    Intent intent = new Intent(ItemDetailActivity.this, Pay.class);
                    intent.putExtra("itemId", item.getId());
                    intent.putExtra("position", position);
                    intent.putExtra("name", item.getName());
                    intent.putExtra("des", item.getDescription());
                    intent.putExtra("orderId", results.getData());
                    startActivity(intent);
                } else {
                    handleResponseError(results.getSc(), results.getMsg(), responseInfo.result);
                }
            }
        });
        httpHandlers.add(handler);
    }

    @Override
    public void initViews() {
        imagePager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager);
        nameText = (TextView) findViewById(R.id.txt_item_name);
        priceText = (TextView) findViewById(R.id.txt_price);
        numText = (TextView) findViewById(R.id.txt_num);
        descriptionText = (TextView) findViewById(R.id.txt_des);
        shopNameText = (TextView) findViewById(R.id.txt_shop_name);
        shopAddressText = (TextView) findViewById(R.id.txt_shop_address);
        distanceText = (TextView) findViewById(R.id.txt_distance);
        buyButton = (TextView) findViewById(R.id.txt_buy);
    }

    @Override
    public void initListeners() {
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_item_detail;
    }

    @Override
    public String getTitleText() {
        return "商品详情";
    }
}
