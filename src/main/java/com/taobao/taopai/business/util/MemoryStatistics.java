/*
 * Names keys of a string-to-string map of memory statistics and reads one value from it as a
 * double.
 */
package com.taobao.taopai.business.util;

import java.util.Map;

/**
 * Keys and lookup of memory statistics values.
 */
public class MemoryStatistics {
    public static final String totalPssKey = "summary.total-pss";
    public static final String systemKey = "summary.system";
    public static final String privateOtherKey = "summary.private-other";
    public static final String graphicsKey = "summary.graphics";
    public static final String codeKey = "summary.code";
    public static final String nativeHeapKey = "summary.native-heap";
    public static final String javaHeapKey = "summary.java-heap";
    public static final String stackKey = "summary.stack";

    public static double getMetricValue(Map<String, String> debugMap, String key) {
        String value = debugMap.get(key);
        // A missing key and a value that does not parse both give 0, so callers cannot tell absent
        // from zero; a null map throws before the try.
        if (null == value) return 0;
        try {
            return Double.parseDouble(value);
        } catch (Throwable e) {
            //Ignore
        }
        return 0;
    }
}
