/*
 * Persists beauty parameters in a SharedPreferences file per user id, one entry per key. Reads and
 * writes pick the accessor from key.valueType(): String, int or float. Any other type reads as
 * null and writes nothing.
 */
package com.alibaba.android.mozisdk.conf.beauty;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.BeautyParamKey;
import unnamed.ServiceLocator4;
import unnamed.UserProfile2;

/*
*
 * 保存美颜数据
 */
public class BeautyFilterConfigUtils {

    public static final String LOG_TAG = "MoziRaceSave";
    public static final String KEY_PREFIX = "race_param_key";
    public static final String PREF_NAME = "com.alibaba.android.rimet.conf_beauty";

    /**
     * A uid of "abc" gives a file named "com.alibaba.android.rimet.conf_beauty_abc", so each
     * user's values stay separate.
     */
    public static SharedPreferences getPreferences(Context context) {
        UserProfile2 userProfileService = ServiceLocator4.getService(UserProfile2.class);
        String uid = userProfileService.getUid();

        String prefName = PREF_NAME + "_" + uid;

        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static Object readParam(Context context, BeautyParamKey key) {
        SharedPreferences pref = getPreferences(context);
        if (pref != null) {
            if (key.valueType() == String.class) {
                // A missing String value yields null, while int and float values fall back to the
                // key's defValue.
                return pref.getString(buildKey(key), null);
            } else if (key.valueType() == int.class) {
                return pref.getInt(buildKey(key), (int) key.defValue());
            } else if (key.valueType() == float.class) {
                return pref.getFloat(buildKey(key), (float) key.defValue());
            }
        }
        return null;
    }

    public static void writeParam(Context context, BeautyParamKey key, Object value) {
        SharedPreferences pref = getPreferences(context);
        if (pref != null) {
            try {
                // A null value removes the entry, so the next read returns the key's default.
                if (value == null) {
                    pref.edit().remove(buildKey(key)).apply();
                } else if (key.valueType() == String.class) {
                    pref.edit().putString(buildKey(key), (String) value).apply();
                } else if (key.valueType() == int.class) {
                    pref.edit().putInt(buildKey(key), (int) value).apply();
                } else if (key.valueType() == float.class) {
                    pref.edit().putFloat(buildKey(key), (float) value).apply();
                }
            } catch (Throwable e) {
                DDLog.error(LOG_TAG, "saveUserSelectVbImage Throwable : " + e);
            }
        }
    }

    /**
     * A key named SkinBuffing is stored as "race_param_key_SkinBuffing".
     */
    public static String buildKey(BeautyParamKey key) {
        return KEY_PREFIX + "_" + key.name();
    }
}
