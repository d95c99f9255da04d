/*
 * Lets a user set a new password after a code check. onCreate keeps the "mobile" and "authCode"
 * extras, initViews finds the two password fields and the complete button, and initListeners hands
 * the button to a PasswordConfirmClickListener. resetPassword posts an MD5 hash of the password,
 * the mobile number and the stored code as a JSON body. It shows progress until the reply arrives,
 * and on success it finishes the activity.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.tools.Md5Util;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPWDActivity extends BaseActivity {

    @Override
    public void initViews() {
        confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        completeText = (TextView) findViewById(R.id.txt_complete);

    }

    @Override

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both values come from the starting intent and are null if it did not set them. authCode
        // is later sent as "code" by resetPassword, while mobile stays in a package-visible field.
        mobile = intent.getStringExtra("mobile");
        authCode = intent.getStringExtra("authCode");

    }

    /**
     * Takes mobile as a parameter but always sends the authCode field. Only the MD5 digest of
     * password goes into the body, never the plain text.
     */
    final void resetPassword(String password, String mobile) {

        HttpUtils httpUtils = new HttpUtils(timeout);
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pwd", Md5Util.md5(password));
            jsonObject.put("mobile", mobile);
            jsonObject.put("code", authCode);
            InputStream is = StreamUtils.toInputStream(jsonObject.toString());
            // The JSON string becomes the raw POST body, and the stream's available() count is
            // used as the content length.
            InputStreamUploadEntity entity = new InputStreamUploadEntity(is, is.available());
            params.setBodyEntity(entity);

            // The progress shown here is hidden in both callbacks, so it does not stay up after
            // either a reply or a failure.
            showProgress();
            HttpHandler<String> handler = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.changePasswordUrl, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request only hides progress and shows no message.
                    hideProgress();

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.d(responseInfo.result);
                    hideProgress();
                    Gson gson = new Gson();
                    Type type = new TypeToken<IntegerSimpleResult>() {
                    }.getType();
                    IntegerSimpleResult integerSimpleResult = gson.fromJson(responseInfo.result, type);
                    // An sc of 1 marks success. For example, {"sc":1} toasts the success text and
                    // closes the screen, while {"sc":0,"msg":""} falls back to the generic failure
                    // text because the message is empty.
                    if (integerSimpleResult.getSc() == 1) {
                        ToastUtil.showToast(ResetPWDActivity.this, "重置密码成功");
                        finish();
                    } else {
                        ToastUtil.showToast(ResetPWDActivity.this, TextUtils.isEmpty(integerSimpleResult.getMsg()) ? "重置密码失败" : integerSimpleResult.getMsg());
                    }
                }
            });
            // Keeps the handler in the inherited httpHandlers list alongside this activity's other
            // requests.
            httpHandlers.add(handler);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initListeners() {
        completeText.setOnClickListener(new PasswordConfirmClickListener(this));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public String getTitleText() {
        return "找回密码";
    }

    EditText newPwdEdit;
    EditText confirmPwdEdit;
    String mobile;
    private String authCode;
    private TextView completeText;
}
