/*
 * Stores and reads the signed-in user's account fields through PrefsHelper, one key per field,
 * each written by its own apply. The getter defaults set the types read back: token, name, mobile,
 * imageId and shopId are strings, sex is an int and isLogin a boolean. clear goes through
 * PrefsHelper.clear, which leaves imageId and shopId in place.
 */
package com.pridarix.yyq.tools;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;

public class UserPrefs {
    private static UserPrefs instance = new UserPrefs();

    public static UserPrefs getInstance() {
        return instance;
    }

    public void saveLoginInfo(RegistInfo<UserInfo> registInfo, boolean isLogin, Context context) {
        // Six separate puts, each with its own apply, rather than one edit.
        PrefsHelper.getInstance().put(context, "isLogin", true);
        PrefsHelper.getInstance().put(context, "token", registInfo.getToken());
        PrefsHelper.getInstance().put(context, "imageId", registInfo.getData().getImageid());
        PrefsHelper.getInstance().put(context, "name", registInfo.getData().getName());
        PrefsHelper.getInstance().put(context, "sex", registInfo.getData().getSex());
        PrefsHelper.getInstance().put(context, "mobile", registInfo.getData().getMobile());
    }

    public static String getToken(Context context) {
        // Empty string when no token has been saved.
        return (String) PrefsHelper.getInstance().get(context, "token", "");
    }

    public String getSexText(Context context) {
        // The Object result is unboxed as an Integer; 0 maps to the male text and any other value
        // to the female text.
        int sex = (int) PrefsHelper.getInstance().get(context, "sex", 0);
        if (sex == 0) {
            return "男";
        } else {
            return "女";
        }
    }

    public boolean isLogin(Context context) {
        // false until saveLoginInfo runs, and again after clear removes the key.
        return (boolean) PrefsHelper.getInstance().get(context, "isLogin", false);
    }

    public String getMobile(Context context) {
        return (String) PrefsHelper.getInstance().get(context, "mobile", "");
    }

    public String getImageId(Context context) {
        return (String) PrefsHelper.getInstance().get(context, "imageId", "");
    }

    public String getName(Context context) {
        return (String) PrefsHelper.getInstance().get(context, "name", "");
    }

    public void clear(Context context) {
        LogUtils.e("清除本地用户信息数据");

        // Removes isLogin, token, name, sex and mobile.
        PrefsHelper.clear(context);
    }

    public void setName(String name, Context context) {
        PrefsHelper.getInstance().put(context,"name", name);
    }

    public void setImageId(String imageId, Context context) {
        PrefsHelper.getInstance().put(context, "imageId", imageId);
    }

    public void setShopId(String shopId, Context context) {
        PrefsHelper.getInstance().put(context, "shopId", shopId);
    }

    public String getShopId(Context context) {
        return (String) PrefsHelper.getInstance().get(context, "shopId", "");
    }

    public void setSex(int sex, Context context) {
        // Stored as an Integer, matching the int read in getSexText.
        PrefsHelper.getInstance().put(context, "sex", sex);
    }
}
