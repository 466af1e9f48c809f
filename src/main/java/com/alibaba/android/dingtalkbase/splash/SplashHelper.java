/*
 * Stores per-user birthday dates received as JSON and checks whether a given time falls on one of
 * them. saveBirthdayData writes two date strings per user id into the PreferenceForAppStart
 * preferences under keys from birthdayCurrentKey and birthdayNextKey. isBirthdayToday reads the
 * same keys back, so it can only match after a save for that id.
 */
package com.alibaba.android.dingtalkbase.splash;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashHelper {

    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_NEXT = 1;
    public static final int TYPE_OTHER = 2;
    public static final String TRACE_MODULE = "splash";

    /**
     * Formats checkTime as yyyy-MM-dd in the default time zone and returns true when it equals
     * either stored date for the uid. Stored strings must use the same pattern to match.
     */
    public static boolean isBirthdayToday(long uid, long checkTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String str = format.format(new Date(checkTime));
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.equals(PreferenceUtilsV2.getString("PreferenceForAppStart", birthdayCurrentKey(String.valueOf(uid)), ""))) {
            return true;
        }
        if (str.equals(PreferenceUtilsV2.getString("PreferenceForAppStart", birthdayNextKey(String.valueOf(uid)), ""))) {
            return true;
        }
        return false;
    }

    /**
     * Expects an object keyed by user id, each value an object with birthday1 and birthday2.
     * Invalid JSON is traced and nothing is saved, and a key whose value is not an object is
     * skipped.
     */
    public static void saveBirthdayData(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException e) {
            TraceUtils.trace(TRACE_MODULE, TRACE_MODULE, String.format("saveBirthdayData failed: %s", e.getMessage()));
            jSONObject = null;
        }
        if (null != jSONObject) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject optJSONObject = jSONObject.optJSONObject(key);
                if (null == optJSONObject) {
                    continue;
                }
                // birthday1 becomes the current entry and birthday2 the next one, overwriting
                // earlier values for that key.
                PreferenceUtilsV2.putString("PreferenceForAppStart", birthdayCurrentKey(key), optJSONObject.optString("birthday1"));
                PreferenceUtilsV2.putString("PreferenceForAppStart", birthdayNextKey(key), optJSONObject.optString("birthday2"));
            }
        }
    }

    /**
     * Builds the preference key, e.g. key 42 gives birthday_42_current; isBirthdayToday passes the
     * uid as a decimal string, so both sides build the same key.
     */
    public static String birthdayCurrentKey(String key) {
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append("birthday_").append(key).append("_current");
        return sb.toString();
    }

    public static String birthdayNextKey(String key) {
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append("birthday_").append(key).append("_next");
        return sb.toString();
    }
}
