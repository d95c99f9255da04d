/*
 * Lets a user rate an order of a shop. onCreate reads the shop and order ids from the launching
 * Intent, initViews binds the rating group, comment box and submit button, and initListeners hands
 * the group and button to helper listener objects built with this activity. submitComment checks
 * the ids and text, posts them as a JSON body, and on server code 1 returns RESULT_OK and opens
 * the shop's comment list; any other code goes to handleResponseError.
 */
package com.pridarix.yyq.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价
 */
public class CommentActivity extends BaseActivity {

    /**
     * The three views are bound in initViews and must be bound before initListeners attaches
     * listeners to typeGroup and submitView.
     */
    EditText commentEdit;
    private RadioGroup typeGroup;
    private TextView submitView;

    /**
     * 提交评论
     * @param shopId 商铺ID
     * @param orderId 订单ID
     * @param content 评论内容
     * @param type 评论等级
     */
    final void submitComment(final String shopId, final String orderId, final String content, final int type) {
        // A missing shop or order id ends the call silently: no request and no toast. Both come
        // from the launching Intent and can be null.
        if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(orderId)) {
            // Whitespace-only text counts as empty and falls to the toast in the else branch. The
            // untrimmed content is what gets sent.
            if (!TextUtils.isEmpty(content.trim())) {
                HttpUtils httpUtils = new HttpUtils(timeout);
                CommonParams params = new CommonParams(this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("shopid", shopId);
                    jsonObject.put("orderid", orderId);
                    jsonObject.put("content", content);
                    jsonObject.put("type", type);
                    // The body is the JSON text with keys shopid, orderid, content and type, for
                    // example type 2 for the default rating. The stream's available() count is
                    // passed as the entity length.
                    InputStream inputStream = StreamUtils.toInputStream(jsonObject.toString());
                    InputStreamUploadEntity entity = new InputStreamUploadEntity(inputStream, inputStream.available());
                    params.setBodyEntity(entity);
                    showProgress();
                    HttpHandler<String> handler = httpUtils.send(HttpMethod.POST, ApiUrls.addCommentUrl, params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            hideProgress();
                            LogUtils.e(s);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            hideProgress();
                            String result = responseInfo.result;
                            // The reply is parsed into IntegerSimpleResult. sc 1 means success;
                            // any other code goes to handleResponseError together with msg and the
                            // raw text.
                            Type type1 = new TypeToken<IntegerSimpleResult>(){}.getType();
                            IntegerSimpleResult simpleResult = new Gson().fromJson(result, type1);
                            if (simpleResult.getSc() == 1) {
                                ToastUtil.showToast(CommentActivity.this, "");
                                // RESULT_OK with an empty Intent tells the caller that the comment
                                // was saved. finish() only schedules closing, so the lines after
                                // it still run and start the shop comment list.
                                setResult(Activity.RESULT_OK, new Intent());
                                finish();
                                //跳转到商铺评论列表
                                Intent intent = new Intent(CommentActivity.this, ShopCommentActivity.class);
                                // The key passed to ShopCommentActivity is "shopId", which differs
                                // in case from the "shopid" key this activity reads in onCreate.
                                intent.putExtra("shopId",shopId);
                                startActivity(intent);
                            } else {
                                //请求错误
                                handleResponseError(simpleResult.getSc(), simpleResult.getMsg(), result);
                            }
                        }
                    });
                    httpHandlers.add(handler);
                } catch (JSONException e) {
                    // Both exceptions can only come from building the body, which happens before
                    // showProgress, so no progress indicator is left showing.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(this, "");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    //提交响应的等级
    int commentType = 2;//默认是2，二星
    String shopId;
    String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extras use the lowercase keys "shopid" and "orderid". If either is absent, the field
        // stays null and submitComment sends nothing.
        shopId = intent.getStringExtra("shopid");
        orderId = intent.getStringExtra("orderid");
    }

    @Override
    public void initViews() {
        typeGroup = (RadioGroup) findViewById(R.id.rg);
        submitView = (TextView) findViewById(R.id.txt_submit);
        commentEdit = (EditText) findViewById(R.id.et_comment);
    }

    @Override
    public void initListeners() {
        typeGroup.setOnCheckedChangeListener(new TypeCheckedListener(this));
        submitView.setOnClickListener(new CommentSubmitClickListener(this));
    }
}
