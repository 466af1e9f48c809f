/*
 * Small conversions between org.json objects and string maps, each returning null, an empty map or
 * an empty string where the input is missing or unusable.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    public static final String TAG = "JSONUtils";

    /**
     * Reads the field through optString, so it accepts both a nested object and a string holding
     * JSON text; a missing field, an empty value or unparsable text gives null.
     */
    public static JSONObject getNestedJsonObject(JSONObject json, String name) {
        if (json == null || TextUtils.isEmpty(name)) {
            return null;
        } else {
            String v = json.optString(name);
            if (TextUtils.isEmpty(v)) {
                return null;
            }
            try {
                return new JSONObject(v);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Each value is stored in its string form; invalid JSON yields an empty map.
     */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    map.put(key,value);
                }
            }catch (Exception e){}
        }
        return map;
    }

    /**
     * A null or empty map gives "" rather than "{}".
     */
    public static String mapToJson(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }
}
