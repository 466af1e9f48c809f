package com.taobao.taopai.util;

/**
 * Integer helpers for frame sizes.
 */
public class MathUtil {

    /** Rounds value up to a multiple of alignment (a power of two): 1081 aligned to 4 is 1084. */
    public static int align2(int value, int alignment) {
        return (value + alignment - 1) & ~(alignment - 1);
    }
}
