/*
 * Reads typed values from fastjson JSONObject and JSONArray trees with a caller-supplied fallback,
 * so a null container, an absent value or a value that cannot be converted gives the default
 * rather than an exception in most getters. Scalar values go through fastjson's TypeUtils casts,
 * so numbers stored as strings such as "12" are accepted. toStringMap flattens an object into
 * String values. There is no shared state.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import android.annotation.NonNull;

public final class FastJsonUtils {

    /**
     * Returns a new map, never null; keys with null values are left out, and nested values become
     * their toString, so {"a":1,"b":null,"c":{"d":2}} gives a="1" and c="{\"d\":2}".
     */
    @NonNull
    public static HashMap<String, String> toStringMap(JSONObject root) {
        HashMap<String, String> map = new HashMap<String, String>();
        if ((root == null) || (root.isEmpty())) {
            return map;
        }
        Set<String> keys = root.keySet();
        try {
            for (String key : keys) {
                Object value = root.get(key);
                if (value != null) {
                    map.put(key, value.toString());
                }
            }
        } catch (Throwable throwable) {
            // If iteration throws partway, the entries copied so far are returned.
            return map;
        }
        return map;
    }

    /**
     * Same result as toStringMap, typed as the Map interface.
     */
    public static Map<String, String> toStringMapView(JSONObject root) {
        return toStringMap(root);
    }

    /**
     * A null array or an index outside 0..size-1 throws inside the try and gives defaultValue; a
     * string element such as "1.5" is converted to 1.5.
     */
    public static double getDoubleOrDefault(JSONArray array, int index, double defaultValue) {
        try {
            Object value = array.get(index);
            if (value != null) {
                return TypeUtils.castToDouble(value).doubleValue();
            }
            return defaultValue;
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    /**
     * Float form of getDoubleOrDefault, with the same fallbacks.
     */
    public static float getFloatOrDefault(JSONArray array, int index, float defaultValue) {
        try {
            Object value = array.get(index);
            if (value != null) {
                return TypeUtils.castToFloat(value).floatValue();
            }
            return defaultValue;
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    /**
     * Only an element that is already a JSONArray is returned; a string holding array text gives
     * defaultValue.
     */
    public static JSONArray getArrayOrDefault(JSONArray array, int index, JSONArray defaultValue) {
        try {
            Object value = array.get(index);
            if (value instanceof JSONArray) {
                return (JSONArray) value;
            }
            return defaultValue;
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    /**
     * Only an element that is already a JSONObject is returned; anything else, or a bad index,
     * gives defaultValue.
     */
    public static JSONObject getObjectOrDefault(JSONArray array, int index, JSONObject defaultValue) {
        try {
            Object value = array.get(index);
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
            return defaultValue;
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    public static boolean getBooleanByKey(JSONObject obj, String key, boolean defaultValue) {
        boolean res = defaultValue;
        if (obj == null) {
            return defaultValue;
        }
        try {
            Object value = obj.get(key);
            if (value != null) {
                // If castToBoolean returns null, booleanValue throws and the catch returns res,
                // which still holds defaultValue.
                res = TypeUtils.castToBoolean(value).booleanValue();
            }
        } catch (Throwable throwable) {
            return res;
        }

        return res;
    }

    /**
     * Numbers and numeric strings are converted by castToDouble; a value it rejects leaves
     * defaultValue in res.
     */
    public static double getDoubleByKey(JSONObject obj, String key, double defaultValue) {
        double res = defaultValue;
        if (obj == null) {
            return defaultValue;
        }
        try {
            Object value = obj.get(key);
            if (value != null) {
                res = TypeUtils.castToDouble(value).doubleValue();
            }
        } catch (Throwable throwable) {
            return res;
        }

        return res;
    }

    /**
     * Returns the boxed Float from TypeUtils as it is; a null defaultValue is returned unchanged
     * on the fallback paths.
     */
    public static Float getFloatObjectByKey(JSONObject obj, String key, Float defaultValue) {
        Float res = defaultValue;
        if (obj == null) {
            return defaultValue;
        }
        Object value = obj.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            res = TypeUtils.castToFloat(value);
        } catch (Throwable throwable) {
            return res;
        }

        return res;
    }

    /**
     * Primitive form: the lookup happens outside the try, and only the conversion is guarded.
     */
    public static float getFloatByKey(JSONObject obj, String key, float defaultValue) {
        float res = defaultValue;

        if (obj == null) {
            return defaultValue;
        }
        Object value = obj.get(key);
        if (value != null) {
            try {
                res = TypeUtils.castToFloat(value).floatValue();
            } catch (Throwable throwable) {
                return res;
            }
        }
        return res;
    }

    /**
     * Returns int although defaultValue is an Integer, so defaultValue is unboxed on every
     * fallback path and must be non-null whenever obj is null, the value is absent or conversion
     * fails.
     */
    public static int getIntegerByKey(JSONObject obj, String key, Integer defaultValue) {

        Integer res;
        if (obj == null) {
            return defaultValue;
        }

        Object value = obj.get(key);

        if (null == value) {
            return defaultValue;
        }

        try {
            // For example the value "42" is converted to 42.
            int tmp = TypeUtils.castToInt(value);
            res = tmp;
        } catch (Throwable throwable) {
            return defaultValue;
        }

        return res;
    }

    /**
     * Primitive form: a value castToInt rejects leaves defaultValue in res.
     */
    public static int getIntByKey(JSONObject obj, String key, int defaultValue) {
        int res = defaultValue;
        if (obj == null) {
            return defaultValue;
        }

        Object value = obj.get(key);
        if (value != null) {
            try {
                res = TypeUtils.castToInt(value).intValue();
            } catch (Throwable throwable) {
                return res;
            }
        }

        return res;
    }

    /**
     * defaultValue is used only when obj is null or getJSONArray throws; for an absent key the
     * method returns whatever getJSONArray gives.
     */
    public static JSONArray getArrayByKey(JSONObject obj, String key, JSONArray defaultValue) {
        JSONArray res;
        if (obj == null) {
            return defaultValue;
        }
        try {
            res = obj.getJSONArray(key);
        } catch (Throwable throwable) {
            return defaultValue;
        }

        return res;
    }

    /**
     * Same rule as getArrayByKey: defaultValue only for a null obj or a throwing getJSONObject.
     */
    public static JSONObject getObjectByKey(JSONObject obj, String key, JSONObject defaultValue) {

        JSONObject res;
        if (obj == null) {
            return defaultValue;
        }

        try {
            res = obj.getJSONObject(key);
        } catch (Throwable throwable) {
            return defaultValue;
        }

        return res;
    }

    /**
     * Returns long while defaultValue is a Long, so defaultValue is unboxed on the fallback paths
     * and must be non-null when they are reached.
     */
    public static long getLongByKey(JSONObject obj, String key, Long defaultValue) {
        long tmp;
        Long res;
        if (obj == null) {
            return defaultValue;
        }

        Object value = obj.get(key);
        if (value == null) {
            return defaultValue;
        }

        try {
            tmp = TypeUtils.castToLong(value);
            res = tmp;
        } catch (Throwable throwable) {
            return defaultValue;
        }

        return res;
    }

    /**
     * A value that is not a string is converted by castToString, so 5 becomes "5"; an exception is
     * swallowed and defaultValue kept.
     */
    public static String getStringByKey(JSONObject obj, String key, String defaultValue) {
        String res = defaultValue;
        if (obj == null) {
            return defaultValue;
        }

        try {
            Object value = obj.get(key);
            if (value != null) {
                res = TypeUtils.castToString(value);
            }
        } catch (Throwable throwable) {

        }

        return res;
    }

    public static String[] getStringArrayByKey(JSONObject json, String key, String[] defaultValue) {
        String[] resArray = defaultValue;
        if (json != null) {
            JSONArray array = null;
            try {
                array = json.getJSONArray(key);
            } catch (Throwable throwable) {

            }
            if (array != null) {
                try {
                    // If any element is not a String, for example in [1,2], toArray throws
                    // ArrayStoreException and resArray stays defaultValue.
                    resArray = array.toArray(new String[array.size()]);
                } catch (Throwable throwable) {

                }
            }
        }
        return resArray;
    }
}
