/*
 * Stand-in for the AMap location SDK's support layer, DataTypeUtils (the maker's location engine, not
 * served). Packs a long into two ints and back, for message arguments.
 */
package com.amap.location.support.util;

public class DataTypeUtils {
    public static int[] parseInt(long value) {
        return new int[]{(int) (value >>> 32), (int) value};
    }

    public static long getLong(int high, int low) {
        return ((long) high << 32) | (low & 0xFFFFFFFFL);
    }
}
