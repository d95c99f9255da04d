/*
 * Shows a seller's shop dashboard and confirms buyers' receipts by QR code. The shop id comes from
 * the "shopId" extra on create and again on each new intent. loadShop posts it, and a reply with
 * sc == 1 is stored in shop and drawn by bindShop, which also wires the click listeners that need
 * the shop. Listeners that do not need the shop are bound once in onCreate. A result for request
 * code 1 with a non-empty "result" string is posted to the server by confirmReceipt, whose reply
 * is shown as a toast.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.Shop;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.ShopRating;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerCenterActivity extends BaseActivity {

    @Override
    public void initViews() {
        shopLogoImage = (ImageView) findViewById(R.id.img_shop_logo);
        addressText = (TextView) findViewById(R.id.txt_shop_address);
        positiveRateText = (TextView) findViewById(R.id.txt_shop_positive_comment_rate);
        followedNumText = (TextView) findViewById(R.id.txt_shop_followed_num);
        followText = (TextView) findViewById(R.id.txt_follow);
        settingText = (TextView) findViewById(R.id.txt_setting);
        discountText = (TextView) findViewById(R.id.txt_discount);
        myItemText = (TextView) findViewById(R.id.txt_my_item);
        allOrdersText = (TextView) findViewById(R.id.txt_all_orders);
        desText = (TextView) findViewById(R.id.txt_des);
        commentsText = (TextView) findViewById(R.id.txt_comments);
        myMessageText = (TextView) findViewById(R.id.txt_my_message);
        addItemLayout = (LinearLayout) findViewById(R.id.ll_add_item);
        publishMsgLayout = (LinearLayout) findViewById(R.id.ll_publish_msg);
        scanLayout = (LinearLayout) findViewById(R.id.ll_scan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls use view fields assigned in initViews, so those must already be set at this
        // point. bindShop writes to them later, when the reply arrives.
        loadShopFromIntent();
        bindClickListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it, loadShopFromIntent would
        // reload the shop from the old "shopId" extra.
        setIntent(intent);
        loadShopFromIntent();
    }

    /**
     * Does nothing for a null shop, so a reply without data leaves the previous values and
     * listeners in place. Each shop-dependent listener is rebuilt with the new shop, so a reload
     * replaces handlers that held the old one. For a discount of 8.5 the label reads "会员折扣 8.5折",
     * and the rate line appends "%" to the value from ShopRating.getGoodRate.
     */
    private void bindShop(Shop shop) {
        if (shop != null) {
            discountText.setText("会员折扣 " + shop.getDiscount() + "折");
            titleText.setText(shop.getName());
            ImageLoaderHelper.displayMiddle(shop.getLogo(), shopLogoImage);
            shopLogoImage.setOnClickListener(new LogoPreviewClickListener(this, shop));
            addressText.setText(shop.getAddress());
            followedNumText.setText("关注数:" + shop.getFollownum());
            positiveRateText.setText("好评率:" + ShopRating.getGoodRate(shop) + "%");
            addressText.setOnClickListener(new MapClickListener(this, shop));
            settingText.setOnClickListener(new ShopEditClickListener(this, shop));
            desText.setOnClickListener(new ShopDescClickListener(this, shop));
            myMessageText.setOnClickListener(new ShopMessageClickListener(this, shop));
        }
    }

    /**
     * Sends the id as a query-string parameter on a POST, with CommonParams built from this
     * activity. The progress shown here is hidden in both callbacks. This handler is not added to
     * httpHandlers, unlike the other requests in this activity.
     */
    private void loadShop(String shopId) {
        showProgress();
        HttpUtils httpUtils = new HttpUtils(timeout);
        CommonParams params = new CommonParams(this);
        params.addQueryStringParameter("id", shopId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.goodsInfoUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // A failed load only hides progress, and the screen keeps whatever it showed
                // before.
                hideProgress();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgress();
                Gson gson = new Gson();
                Type type = new TypeToken<Results<Shop>>() {
                }.getType();
                Results<Shop> shopResult = gson.fromJson(responseInfo.result, type);
                // Only sc == 1 updates shop and the views; any other code is dropped without a
                // message.
                if (shopResult.getSc() == 1) {
                    Shop data = shopResult.getData();
                    SellerCenterActivity.this.shop = data;
                    bindShop(data);
                    LogUtils.d(responseInfo.result);
                    LogUtils.d(data + "");
                }
            }


        });
    }

    /**
     * Posts the scanned text as the "twocode" field of a JSON body, using the stream's available()
     * count as the content length. No progress is shown, and both outcomes end in a toast; on
     * failure the text is fixed and s is logged as an error. A JSON or stream error is only
     * printed, and nothing is sent.
     */
    private void confirmReceipt(String result) {
        HttpUtils httpUtils = new HttpUtils(timeout);
        CommonParams params = new CommonParams(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("twocode", result);
            InputStream is = StreamUtils.toInputStream(jsonObject.toString());
            InputStreamUploadEntity entity = new InputStreamUploadEntity(is, is.available());
            params.setBodyEntity(entity);
            HttpHandler<String> handler = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadQrCodeUrl, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.e(s);
                    ToastUtil.showToast(SellerCenterActivity.this, "未知错误");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    Gson gson = new Gson();
                    Type type = new TypeToken<IntegerSimpleResult>() {
                    }.getType();
                    IntegerSimpleResult integerSimpleResult = gson.fromJson(result, type);
                    if (integerSimpleResult.getSc() == 1) {
                        ToastUtil.showToast(SellerCenterActivity.this, "已确认收货");
                    } else {
                        // When sc is not 1, the server's msg is shown as is, with no fallback text
                        // if it is empty.
                        ToastUtil.showToast(SellerCenterActivity.this, integerSimpleResult.getMsg());
                    }
                }
            });
            httpHandlers.add(handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * shop holds the last shop from a reply with sc == 1. shopId holds the id last read from the
     * intent, which is null if the extra was absent.
     */
    Shop shop;
    String shopId;

    private void loadShopFromIntent() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        loadShop(shopId);
    }

    /**
     * These listeners take only the activity, so they are bound once here and not again in
     * bindShop or onNewIntent.
     */
    private void bindClickListeners() {
        myItemText.setOnClickListener(new ItemListClickListener(this));
        allOrdersText.setOnClickListener(new OrderListClickListener(this));
        commentsText.setOnClickListener(new CommentsClickListener(this));
        addItemLayout.setOnClickListener(new AddItemClickListener(this));
        publishMsgLayout.setOnClickListener(new SendMsgClickListener(this));
        scanLayout.setOnClickListener(new ScanClickListener(this));
    }

    /**
     * Left empty because listeners are set in bindClickListeners and bindShop instead.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_center2;
    }

    @Override
    public String getTitleText() {
        // There is no fixed title; bindShop puts the shop name into titleText once the shop has
        // loaded.
        return null;
    }

    private ImageView shopLogoImage;
    protected TextView positiveRateText;
    protected TextView followText;
    protected TextView discountText;
    protected TextView settingText;
    protected TextView addressText;
    protected TextView followedNumText;
    private TextView myItemText;
    private TextView allOrdersText;
    private TextView desText;
    private TextView commentsText;
    private TextView myMessageText;
    private LinearLayout addItemLayout;
    private LinearLayout publishMsgLayout;
    private LinearLayout scanLayout;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled, and only with RESULT_OK and a non-empty "result" extra.
        // For example, a cancelled scan or an empty string sends nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    if (!TextUtils.isEmpty(result)) {
                        LogUtils.e(result);
                        confirmReceipt(result);
                    }
                }
                break;
        }
    }
}
