/*
 * Wraps one private SharedPreferences file with string accessors and stores lists in it as JSON
 * strings through fastjson. Writes go through apply, so they reach disk asynchronously while later
 * reads in the same process already see the new value.
 */
package com.taobao.taopai.business.unipublish.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;

@Deprecated
public class OnionSharedPreference {

    public static final String PREFERENCE_NAME = "onion_preference";

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Unlike the other helpers, this opens a preferences file named by the caller rather than the
     * shared one.
     */
    public static SharedPreferences getNamedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultVal) {
        return getPreferences(context).getString(key, defaultVal);
    }

    public static void putString(Context context, String key, String val) {
        getEditor(context).putString(key, val).apply();
    }

    public static <T> List<T> getList(Context context, String key, Class<T> clazz) {
        final String listStr = getString(context, key, null);
        // A key that was never written returns null, while a stored empty list comes back as an
        // empty list, so the two cases stay distinct.
        if (listStr == null) {
            return null;
        }
        return JSON.parseArray(listStr, clazz);
    }

    public static <T> void putList(Context context, String key, List<T> data) {
        final String listStr = JSON.toJSONString(data);
        getEditor(context).putString(key, listStr).apply();
    }

}
