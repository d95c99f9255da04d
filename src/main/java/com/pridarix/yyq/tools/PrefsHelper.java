/*
 * Reads and writes single values in the private share_data SharedPreferences file. The runtime
 * class of the value or the default picks the typed put or get call. Writes go through
 * EditorCompat.apply, so with apply they may reach disk after the call returns. No context is
 * stored, so every call passes one.
 */
package com.pridarix.yyq.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.util.LogUtils;

public class PrefsHelper {
    /**
     * Created eagerly; the instance holds no fields.
     */
    private static PrefsHelper instance = new PrefsHelper();

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return instance;
    }

    public static void clear(Context context) {
        SharedPreferences  sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Removes five account keys in one edit; imageId and shopId are kept.
        edit.remove("isLogin");
        edit.remove("token");
        edit.remove("name");
        edit.remove("sex");
        edit.remove("mobile");
        EditorCompat.apply(edit);
    }

    public void init(Context context) {
        context.getApplicationContext();
    }

    public void put(Context context, String key, Object object) {
        SharedPreferences  sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        if (object instanceof String) {
            edit.putString(key, (String) object);
        } else if (object instanceof Integer) {
            edit.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            edit.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            edit.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            edit.putLong(key, (Long) object);
        } else {
            // Other types are stored as their toString text; a null object throws
            // NullPointerException here.
            edit.putString(key, object.toString());
        }
        EditorCompat.apply(edit);
    }

    public Object get(Context context, String key, Object defaultObject) {
        if (context == null) {
            LogUtils.e("context is null");
            // A null context logs and returns null, not the default.
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

        // The default's type picks the getter; if the key holds a value of a different type,
        // SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // Defaults of any other type, or a null default, give null.
        return null;
    }
}
