/*
 * LRU cache of measured heights keyed by string; an entry is reused only when matches finds the
 * same width and second value that it was stored with.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.util.LruCache;

public class MeasureCache extends LruCache<String, MeasureCache.MeasureEntry> {

    public MeasureCache(int capacity) {
        super(capacity);
    }

    public MeasureCache(int capacity, int ignored) {
        super(capacity);
    }

    public static class MeasureEntry {

        public int height;
        public int indent;
        public int width;

        public MeasureEntry(int measureWidth, int indent, int measureHeight) {
            height = measureHeight;
            this.indent = indent;
            width = measureWidth;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Height is not part of the check; on a match the caller takes getHeight as is.
         */
        public boolean matches(int measureWidth, int indent) {
            return width == measureWidth && this.indent == indent;
        }

    }

}
