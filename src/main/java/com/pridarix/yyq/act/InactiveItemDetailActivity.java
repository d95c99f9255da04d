/*
 * Shows one supplies item and its shop. On creation it reads the "id" extra and asks the
 * application for a location, passing a DetailLoadCallback that carries this activity and the id.
 * The detail response comes back to bindData, which fills the views found in initViews, so
 * initViews must have run before any data arrives. bindData also records shopId, and follow posts
 * a shop id to the favourite endpoint, disabling the follow button when the server reports
 * success.
 */
package com.pridarix.yyq.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.bean.InactiveItem;
import com.pridarix.yyq.bean.ShopSimple;
import com.pridarix.yyq.tools.DateUtils;
import com.pridarix.yyq.tools.QrCodeGenerator;
import com.pridarix.yyq.view.AutoScrollViewPager;

import java.lang.reflect.Type;
import java.util.Arrays;

public class InactiveItemDetailActivity extends BaseActivity
{
    private AutoScrollViewPager viewPager;
    private TextView declarationText;
    private TextView descriptionText;
    private TextView itemNameText;
    private TextView validityText;
    private TextView shopNameText;
    private TextView shopAddressText;
    private TextView distanceText;
    /**
     * Unlike the other views it is not private; follow's callback updates its text, state and
     * background after a successful request.
     */
    TextView followButton;
    private TextView hintText;
    private ImageView qrCodeImage;

    /**
     * Assigned only at the end of bindData, so it stays null until the detail has been bound.
     */
    String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Null if the launching intent carries no "id" extra; the value is passed on unchecked.
        String suppliesId = getIntent().getStringExtra("id");
        loadDetail(suppliesId);
    }

    private void loadDetail(String suppliesId)
    {
        YYQ yyq = (YYQ) getApplicationContext();
        yyq.requestLocation(new DetailLoadCallback(this,suppliesId));
    }

    @Override
    public void initViews()
    {
        viewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager);
        declarationText = (TextView) findViewById(R.id.txt_declaration);
        descriptionText = (TextView) findViewById(R.id.txt_item_description);
        itemNameText = (TextView) findViewById(R.id.txt_item_name);
        followButton = (TextView) findViewById(R.id.txt_follow);
        shopNameText = (TextView) findViewById(R.id.txt_shop);
        qrCodeImage = (ImageView) findViewById(R.id.img_qr_code);
        validityText = (TextView) findViewById(R.id.txt_validity);
        hintText = (TextView) findViewById(R.id.txt_hint);
        shopAddressText = (TextView) findViewById(R.id.txt_shop_address);
        distanceText = (TextView) findViewById(R.id.txt_distance);
    }

    @Override
    public void initListeners()
    {
        followButton.setOnClickListener(new FollowClickListener(this));
    }

    final void bindData(ShopSimple shop,InactiveItem suppliesBean)
    {
        // Arrays.asList wraps the image id array as a fixed-size list view instead of copying it.
        viewPager.setData(Arrays.asList(suppliesBean.getImageids()));
        viewPager.setPageListener(new InactiveItemImageClickListener(this, suppliesBean));
        shopNameText.setText(shop.getName());
        declarationText.setText(suppliesBean.getMessage());
        descriptionText.setText(suppliesBean.getDescription());
        itemNameText.setText(suppliesBean.getName());
        shopAddressText.setText(shop.getAddress());
        distanceText.setText(shop.getDistance() + "");
        shopNameText.setOnClickListener(new ShopNameClickListener(this, shop));
        distanceText.setOnClickListener(new DistanceClickListener(this, shop));
        shopAddressText.setOnClickListener(new AddressClickListener(this, shop));

        // Both sides are epoch milliseconds, and the test is strict. A validity time equal to or
        // before now counts as expired, so the countdown appears only for a future time.
        if (suppliesBean.getValiditytime() > System.currentTimeMillis())
        {
            validityText.setText(DateUtils.formatCountdown(suppliesBean.getValiditytime(), System.currentTimeMillis()) + "");
        } else
        {
            // An expired item shows the expiry message and hides both the QR code and the hint,
            // since it can no longer be picked up.
            validityText.setText("已过期,无法取货");
            qrCodeImage.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        }
        followButton.setText(shop.getFollow() == 0 ? "" : "");
        // A follow value of 1 marks the shop as already followed, so the button is greyed and
        // disabled just as follow does after success. Any other value leaves it clickable.
        if (shop.getFollow() == 1)
        {
            followButton.setBackgroundResource(R.drawable.shape_round_cornor_dark_gray);
            followButton.setEnabled(false);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) qrCodeImage.getLayoutParams();
        // Makes the QR image a square as wide as the default display; for example, a
        // 1080-pixel-wide screen gives a 1080 by 1080 image.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        lp.height = lp.width;
        qrCodeImage.setLayoutParams(lp);
        Bitmap bitmap = QrCodeGenerator.createQrCode(suppliesBean.getTwocode());
        // If no bitmap is produced, the image view keeps whatever it already shows.
        if (bitmap != null)
        {
            qrCodeImage.setImageBitmap(bitmap);
        }
        this.shopId = shop.getId();
    }

    /**
     * Shows progress, then posts the id as the "shopid" query parameter. Both callbacks hide the
     * progress first, so it is not left visible once the request ends. Only an sc of 1 disables
     * the button; any other value just shows a toast.
     */
    final void follow(String id)
    {
        showProgress();
        HttpUtils http = new HttpUtils(timeout);
        CommonParams params = new CommonParams(this);
        params.addQueryStringParameter("shopid", id);
        http.send(HttpRequest.HttpMethod.POST, ApiUrls.addFavoriteUrl, params, new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException e, String s)
            {
                hideProgress();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                hideProgress();
                LogUtils.d(responseInfo.result);
                Gson gson = new Gson();
                Type type = new TypeToken<IntegerSimpleResult>()
                {
                }.getType();
                IntegerSimpleResult res = gson.fromJson(responseInfo.result, type);
                if (res.getSc() == 1)
                {
                    showToast("");
                    followButton.setText("");
                    followButton.setEnabled(false);
                    followButton.setBackgroundResource(R.drawable.shape_round_cornor_dark_gray);
                } else
                {
                    showToast("");
                }
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_inactive_item_detail;
    }

    @Override
    public String getTitleText()
    {
        return "";
    }
}
