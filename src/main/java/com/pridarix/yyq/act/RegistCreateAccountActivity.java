/*
 * Final registration screen, where the user picks an avatar and enters a name and password.
 * registerAccount posts these, with the mobile number from the launching intent, to the register
 * endpoint. The password is sent as an MD5 hash, the referrer is sent only when filled in, and
 * RegisterAccountCallback handles the reply. parseUploadResult turns an image-upload JSON reply
 * into an UploadResult whose image id can fill the imageid field.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.tools.Md5Util;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.UploadResult;
import com.pridarix.yyq.view.CustomImageView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistCreateAccountActivity extends BasePhotoActivity {

    private CustomImageView avatarView;
    EditText nameEdit, pwdEdit, confirmPwdEdit, referrerEdit;
    private TextView nextButton;
    Uri avatarUri;

    String mobile;


    /**
     * Only an empty password is rejected here; name, image and code go into the body as given. A
     * JSONException or IOException while building the body is logged, and then no request is sent
     * and no progress is shown, because showProgress runs only after the body is set.
     */
    final void registerAccount(String name, String pwd, String image, String mobile, String code, String referer) {

        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else {
            HttpUtils http = new HttpUtils(timeout);
            RequestParams params = new RequestParams();
            JSONObject object = new JSONObject();
            try {
                object.put("name", name);
                object.put("mobile", mobile);
                // The server receives only the MD5 hash, never the plain password.
                object.put("pwd", Md5Util.md5(pwd));
                object.put("imageid", image);
                object.put("code", code);
                // A blank referrer is left out of the JSON entirely rather than sent as an empty
                // value.
                if (!TextUtils.isEmpty(referer)) {
                    object.put("referrer", referer);
                }
                InputStream is = StreamUtils.toInputStream(object.toString());
                params.setBodyEntity(new InputStreamUploadEntity(is, is.available()));
                showProgress();
                HttpHandler handler = http.send(HttpRequest.HttpMethod.POST, ApiUrls.registerUrl, params, new RegisterAccountCallback(this));
                httpHandlers.add(handler);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads timestamp at the top level, and imageid, errmsg and code inside data; missing or null
     * keys leave the UploadResult defaults. For example, {"data":{"imageid":"a1"}} yields image id
     * a1 with no timestamp. Unparseable text returns null, so callers must check for it.
     */
    UploadResult parseUploadResult(String result) {
        UploadResult uploadResult = new UploadResult();

        try {
            JSONObject object = new JSONObject(result);
            if (!object.isNull("timestamp")) {
                uploadResult.setTimestamp(object.getString("timestamp"));
            }
            if (!object.isNull("data")) {
                JSONObject data = object.getJSONObject("data");
                if (!data.isNull("imageid")) {
                    uploadResult.setImageId(data.getString("imageid"));
                }

                if (!data.isNull("errmsg")) {
                    uploadResult.setErrMsg(data.getString("errmsg"));
                }
                if (!data.isNull("code")) {
                    uploadResult.setCode(data.getInt("code"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            uploadResult = null;
        }
        return uploadResult;
    }

    @Override
    public void initViews() {
        avatarView = (CustomImageView) findViewById(R.id.img_head_icon);
        nameEdit = (EditText) findViewById(R.id.txt_set_user_name);
        pwdEdit = (EditText) findViewById(R.id.txt_set_pwd);
        nextButton = (TextView) findViewById(R.id.txt_next);
        confirmPwdEdit = (EditText) findViewById(R.id.txt_confirm_pwd);
        referrerEdit = (EditText) findViewById(R.id.txt_referer);
    }

    @Override
    protected void onImageSelected(int actionType, Uri uri) {
        // Stored on the activity and shown at once through ImageLoader using the URI string.
        avatarUri = uri;
        ImageLoader.getInstance().displayImage(avatarUri.toString(), avatarView);
    }

    @Override
    public void initListeners() {
        avatarView.setOnClickListener(new AvatarClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_create_account;
    }

    @Override
    public String getTitleText() {
        return "注册";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Null if the launching intent carries no mobile extra.
        mobile = intent.getStringExtra("mobile");
    }

}
