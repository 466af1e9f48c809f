package com.taobao.taopai.utils;

import java.util.Map;

/**
 * Typed reads of a loosely typed map (a DSL node's attributes): null when the key is absent or the
 * value does not fit.
 */
public class MapUtils {

    /** The value's text, or null when there is none. */
    public static String getString(Map map, Object key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }

    /** The value when it is a map, else null. */
    public static Map getMap(Map map, Object key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Map ? (Map) value : null;
    }

    /** A number's int value, or a numeric text parsed; else null. */
    public static Integer getInteger(Map map, Object key) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
