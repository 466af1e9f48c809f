/*
 * Flattens the top-level keys of a JSONObject into a string map. The map keeps the order in which
 * the object's key iterator returns the keys, and nested objects or arrays become their JSON text.
 */
package com.obtaren.qwnote.dinger.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import android.annotation.NonNull;

public final class DingerJson {
    @NonNull
    public static final DingerJson INSTANCE = new DingerJson();

    private DingerJson() {
    }

    @NonNull
    public static Map<String, String> toStringMap(@NonNull JSONObject json) {
        json.getClass();
        Map<String, String> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A JSON null is stored as JSONObject.NULL, whose toString is "null". So {"a":null}
            // maps "a" to "null", not "". The empty fallback below applies only when opt returns
            // null.
            Object rawValue = json.opt(key);
            String value = null;
            if (rawValue != null) {
                value = rawValue.toString();
            }
            if (value == null) {
                value = "";
            }
            map.put(key, value);
        }
        return map;
    }
}
