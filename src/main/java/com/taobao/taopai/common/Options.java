/*
 * Carries an int of bit flags and an optional mutable min/max integer range.
 */
package com.taobao.taopai.common;

public class Options {
    public static class Range2 {
        public int min;
        public int max;

        /**
         * Builds a single-value range: Range2(5) gives min 5 and max 5.
         */
        public Range2(int m) {
            max = m;
            min = m;
        }

        public Range2(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    public int flags;
    public Range2 range;
}
