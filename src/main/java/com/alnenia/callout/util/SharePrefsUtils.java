package com.alnenia.callout.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alnenia.callout.app.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value storage of the app (one SharedPreferences file). Beans and maps are stored as JSON
 * text; a bean's class name is kept beside it under key + BEAN_CLASS so getBean can rebuild it.
 */
public class SharePrefsUtils {
    private static final String FILE_NAME = "callout_config";
    private static final String BEAN_CLASS = "#class";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    /**
     * A null bean removes the stored one, so getBean returns null again.
     */
    public static void putBean(String key, Object bean) {
        SharedPreferences.Editor editor = prefs().edit();
        if (bean == null) {
            editor.remove(key).remove(key + BEAN_CLASS);
        } else {
            editor.putString(key, JSON.toJSONString(bean))
                    .putString(key + BEAN_CLASS, bean.getClass().getName());
        }
        editor.apply();
    }

    /**
     * Returns null when nothing is stored or the stored text can no longer be read.
     */
    public static Object getBean(String key) {
        SharedPreferences sp = prefs();
        String json = sp.getString(key, null);
        String className = sp.getString(key + BEAN_CLASS, null);
        if (json == null || className == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, Class.forName(className));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putHashMapData(String key, Map<String, String> map) {
        prefs().edit().putString(key, JSON.toJSONString(map == null ? new HashMap<>() : map)).apply();
    }

    /**
     * Never null: an empty, changeable map when nothing is stored.
     */
    public static Map<String, String> getHashMapData(String key) {
        Map<String, String> map = new HashMap<>();
        String json = prefs().getString(key, null);
        if (json != null) {
            try {
                Map<String, Object> stored = JSON.parseObject(json);
                for (Map.Entry<String, Object> entry : stored.entrySet()) {
                    map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
