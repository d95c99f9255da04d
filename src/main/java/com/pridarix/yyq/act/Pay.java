/*
 * Payment screen that runs a three-step order flow over HTTP. fetchPayInfo posts to the pay-info
 * endpoint, and Pay$4 passes the reply to requestPayOrder. requestPayOrder builds the order string
 * and sends it for signing through parseError. Pay$5 then calls submitSignedOrder, which appends
 * the signature and hands the result to a PaySignTask on a new thread. Every request handler is
 * added to httpHandlers.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay extends BaseActivity {

    private RelativeLayout aliPayLayout;

    private String itemId;
    int position;
    /**
     * Filled from intent extras in onCreate; orderId becomes out_trade_no in every order string.
     */
    private String itemName, description, orderId;

    Handler handler = new PayHandler(this);

    /**
     * Builds the final pay string by URL-encoding the sign as UTF-8, appending it in quotes and
     * then adding the sign type. For example, order text X with sign ab+c gives
     * X&sign="ab%2Bc"&sign_type="RSA". If encoding fails, the raw sign is used. The payment work
     * then runs off the UI thread in a PaySignTask.
     */
    final void submitSignedOrder(final String sign, final String orderInfo) {
        String temSign = sign;
        try {
            temSign = URLEncoder.encode(temSign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        final String payInfo = orderInfo + "&sign=\"" + temSign + "\"&" + getSignType();

        Runnable payRunnable = new PaySignTask(this, payInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    final void requestPayOrder(String dev, String plt, String subject) {
        // The price is fixed at "1" here; dev, plt and subject become partner, seller_id and
        // notify_url.
        parseError(buildOrderInfo(itemName, description, "1", dev, plt, subject));
    }


    /**
     * Posts the order text, wrapped in a JSON object under the key content, to the sign endpoint,
     * and gives the same text to Pay$5 so it can be joined with the returned signature.
     */
    private void parseError(final String content) {

        CommonParams params = new CommonParams(this);
        JSONObject object = new JSONObject();

        try {
            object.put("content", content);
            InputStream is = StreamUtils.toInputStream(object.toString());
            // The body length is taken from available() on the newly created stream.
            params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
            HttpHandler handler = new HttpUtils(timeout).send(HttpRequest.HttpMethod.POST, ApiUrls.paySignUrl, params, new Pay$5(this, content));
            httpHandlers.add(handler);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    final void fetchPayInfo() {
        showProgress();
        CommonParams params = new CommonParams(this);
        HttpHandler handler = new HttpUtils(timeout).send(HttpRequest.HttpMethod.POST, ApiUrls.payInfoUrl, params, new Pay$4(this));

        httpHandlers.add(handler);
    }


    /**
     * create the order info. 创建订单信息
     */
    public String buildOrderInfo(String subject, String body, String price, String dev, String plt, String subUrl) {

        // Every value is wrapped in double quotes and joined with &, e.g.
        // partner="d"&seller_id="p"&out_trade_no="..."; values are inserted as given, with no
        // escaping.
        String orderInfo = "partner=" + "\"" + dev + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + plt + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + getOrderId() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + subUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"60m\"";

        return orderInfo;
    }

    @Override
    public void initViews() {
        aliPayLayout = (RelativeLayout) findViewById(R.id.rl_zhifubao);
    }

    @Override
    public void initListeners() {
        aliPayLayout.setOnClickListener(new PayClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public String getTitleText() {
        return "支付";
    }


    /**
     * Runs a PayStatusTask on a new background thread, so each call starts another thread.
     */
    public void checkPaymentStatus() {
        PayStatusTask pst = new PayStatusTask(this);
        Thread payStatusThread = new Thread(pst);
        payStatusThread.start();
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {

        return "sign_type=\"RSA\"";
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemId");
        // Defaults to -1 when the extra is absent.
        position = intent.getIntExtra("position", -1);
        itemName = intent.getStringExtra("name");
        description = intent.getStringExtra("des");
        orderId = intent.getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showToast(this, "获取订单信息失败");
            // finish() only schedules closing, so the setup done in super.onCreate has already run
            // by this point.
            finish();
        }
    }


}
