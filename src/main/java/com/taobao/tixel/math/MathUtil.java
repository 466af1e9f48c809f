package com.taobao.tixel.math;

public class MathUtil {

    /**
     * Round up to the next multiple of align, which must be a power of two.
     *
     *  <p>
     *      samples with align 4: 1, 2, 3 -> 4
     *      4 -> 4
     *      5, 6, 7, 8 -> 8
     *  </p>
     *
     *
     * @param value something like 1080 or 1920 for instance
     * @param align alignment.
     *
     * @return value rounded up to align
     */
    public static int alignUp(int value, int align) {
        // Example: value 1081, align 16 gives 1081 + 15 = 1096, and masking with ~15 gives 1088. A
        // value within align - 1 of Integer.MAX_VALUE overflows.
        return (value + (align - 1)) & ~(align - 1);
    }

    public static float radiansToDegrees(float rad) {
        return (float)(rad / Math.PI * 180.0);
    }

}
