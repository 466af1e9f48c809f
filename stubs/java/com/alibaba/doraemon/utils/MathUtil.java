/*
 * Stand-in for the Doraemon framework's MathUtil (the maker's in-house Android library, not served):
 * the logarithmic scale the voice waveform turns a duration into.
 */
package com.alibaba.doraemon.utils;

public final class MathUtil {

    private MathUtil() {
    }

    /**
     * Ten times the decimal logarithm, rounded; 0 and 1 stay as they are and negatives give 0.
     * For example 10 gives 10 and 60 gives 18.
     */
    public static int getLogValue(int value) {
        if (value <= 1) {
            return Math.max(value, 0);
        }
        return (int) Math.round(10 * Math.log10(value));
    }
}
