/*
 * Converts between JSON text, org.json objects, fastjson objects, string lists and string maps.
 * Most methods catch parse errors, log them through android Log, and return "", null or an empty
 * map instead. Callers must tell those fallback values apart from real results. Only
 * hasObjectValue and mergeJson use fastjson types; the rest use org.json.
 */
package com.alibaba.android.mozisdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class JsonUtil {
    /**
     * A null array gives "[]" and null elements are dropped, so {"a", null, "b"} becomes
     * ["a","b"].
     */
    public static String toJsonArray(String[] values) {
        try {
            final JSONArray arr = new JSONArray();
            if (values != null) {
                for (String v : values) {
                    if (v != null) {
                        arr.put(v);
                    }
                }
            }

            return arr.toString();
        } catch (Throwable e) {
            Log.e("", null, e);
            return "";
        }
    }

    /**
     * Returns null when j is null, or when the key is missing or does not hold an object.
     */
    public static JSONObject optObject(JSONObject j, String key) {
        if (j == null) {return null;}
        return j.optJSONObject(key);
    }

    /**
     * Parses data again on every call. Empty or invalid input gives "", and so does a missing key,
     * because optString returns "" for it.
     */
    public static String optStringFrom(String data, String key) {
        if (StringUtil.isEmptyString(data)) {return "";}
        try {
            return new JSONObject(data).optString(key);
        } catch (Throwable e) {
            Log.e("", null, e);
            return "";
        }
    }

    public static String optStringField(JSONObject j, String key) {
        if (j == null) {return "";}
        return j.optString(key);
    }

    /**
     * True when any top-level value is a fastjson JSONObject. Objects inside arrays or deeper
     * levels do not count.
     */
    public static boolean hasObjectValue(com.alibaba.fastjson.JSONObject obj) {
        if (obj == null) {return false;}
        Set<String> keys = obj.keySet();
        for (String key : keys) {
            if (obj.get(key) instanceof com.alibaba.fastjson.JSONObject) {
                return true;
            }
        }
        return false;
    }

    /**
     * org.json counterpart of hasObjectValue: a top-level object value makes it true.
     */
    public static boolean hasNestedObject(JSONObject obj) {
        if (obj == null) {return false;}
        final Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            if (obj.optJSONObject(key) != null) {return true;}
        }

        return false;
    }

    /**
     * Invalid or null input returns null, not an empty list. Each element is taken through
     * optString, so a number such as 3 becomes "3".
     */
    public static List<String> toList(String data) {
        try {
            final JSONArray array = new JSONArray(data);
            final List<String> ret = new ArrayList<String>(array.length());
            for (int i = 0; i < array.length(); i++) {
                ret.add(array.optString(i));
            }

            return ret;
        } catch (Throwable e) {
            Log.e("", null, e);
            return null;
        }
    }

    /**
     * Always returns a new mutable map, which is empty for empty or invalid input. Nested values
     * are stored as their string form, so {"a":{"b":1}} maps "a" to the text {"b":1}.
     */
    public static Map<String, String> parseStringMap(String data) {
        final Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(data)) {
            try {
                final JSONObject object = new JSONObject(data);
                final Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    final String value = object.optString(key);
                    map.put(key, value);
                }
            } catch (Throwable e) {
                Log.e("", null, e);
            }
        }
        return map;
    }

    public static Map<String, String> jsonObjectToMap(JSONObject object) {
        final Map<String, String> map = new HashMap<String, String>();
        if (object != null) {
            final Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                final String value = object.optString(key);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A null or empty map gives "" rather than "{}".
     */
    public static String mapToJson(Map<String, String> map) {
        if (map == null || map.isEmpty()) {return "";}

        try {
            final JSONObject object = new JSONObject(map);
            return object.toString();
        } catch (Throwable e) {
            Log.e("", null, e);
            return "";
        }
    }

    /**
     * Shallow merge in argument order: a later input overwrites earlier keys at the top level
     * only. For example, {"a":1,"b":2} then {"b":3} yields {"a":1,"b":3}. Null entries, and inputs
     * that parse to null, are skipped.
     */
    @NonNull
    public static String mergeJson(@Nullable String... jsons) {
        final com.alibaba.fastjson.JSONObject resultObject = new com.alibaba.fastjson.JSONObject();
        if (jsons == null) {return resultObject.toJSONString();}
        for (String json : jsons) {
            if (json == null) {continue;}
            final com.alibaba.fastjson.JSONObject preObject = JSON.parseObject(json);
            if (preObject == null || preObject.getInnerMap() == null) {continue;}
            resultObject.putAll(preObject.getInnerMap());
        }
        return resultObject.toJSONString();
    }

    public static String pairToJson(String k, String v) {
        // An empty key yields "" instead of an object.
        if (StringUtil.isEmptyString(k)) {return "";}
        try {
            final JSONObject j = new JSONObject();
            j.put(k, v);
            return j.toString();
        } catch (Throwable e) {
            Log.e("", null, e);
            return "";
        }
    }

    /**
     * The array goes in as a string because toJsonArray returns text. So ("k", {"x"}) yields
     * {"k":"[\"x\"]"}, not a nested array.
     */
    public static String arrayPairToJson(String k, String[] v) {
        return pairToJson(k, toJsonArray(v));
    }

    /**
     * Returns null for invalid or null input instead of throwing.
     */
    public static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Throwable e) {
            Log.e("", null, e);
            return null;
        }
    }
}
