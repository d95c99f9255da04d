/*
 * Handles the reply to the account-creation request. A reply is accepted only when it is JSON with
 * sc equal to 1 and Gson maps it, through RegisterInfoTypeToken, onto a RegistInfo with non-null
 * data. On success the login data is saved through UserPrefs, two screens are started and
 * EventRegistComplete is posted on the default EventBus. Every path hides the activity's progress
 * first.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.event.EventRegistComplete;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UserPrefs;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterAccountCallback
        extends RequestCallBack<String> {

    final RegistCreateAccountActivity activity;

    RegisterAccountCallback(RegistCreateAccountActivity registActivity) {
        activity = registActivity;
        
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        // Only the no-response code gets a toast. Any other failure is only logged, and the user
        // sees the progress go away.
        Log.e("onFailure", s + ":::" + httpexception.getExceptionCode());
        activity.hideProgress();
        if (httpexception.getExceptionCode() == activity.noResponseCode) {
            activity.showToast("\u8BF7\u6C42\u8D85\u65F6\uFF0C\u8BF7\u91CD\u8BD5");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        activity.hideProgress();
        String result = responseinfo.result;
        LogUtils.e(result);
        try {
            JSONObject jsonobject = new JSONObject(result);
            int sc = jsonobject.optInt("sc");
            if (sc != 1) {
                // The server's msg is shown as sent. A missing sc reads as 0 and also lands here.
                ToastUtil.showToast(activity.getApplicationContext(), jsonobject.optString("msg"));
                return;
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            activity.showToast("\u6CE8\u518C\u5931\u8D25");
            return;
        }
        Gson gson = new Gson();
        if (TextUtils.isEmpty(result)) {
            activity.showToast("\u6CE8\u518C\u5931\u8D25");
        } else {
            RegistInfo registinfo = gson.fromJson(result, new RegisterInfoTypeToken(this).getType());
            LogUtils.d(result);
            if (registinfo != null && registinfo.getData() != null) {
                UserPrefs.getInstance().saveLoginInfo(registinfo, true, activity);
                Intent intent = new Intent(activity, MainActivity.class);
                // The two starts run in order, so HobbitActivity opens on top of MainActivity.
                // This screen is not finished here.
                activity.startActivity(intent);
                // 注册后选择兴趣爱好
                activity.startActivity(new Intent(activity, HobbitActivity.class));
                EventBus.getDefault().post(new EventRegistComplete());
            } else {
                activity.showToast("\u6CE8\u518C\u5931\u8D25");
            }
        }
    }
}
