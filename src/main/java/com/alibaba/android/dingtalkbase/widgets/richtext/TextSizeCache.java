/*
 * LRU cache storing a text-size scale and a line count under a string key; matchesSize checks only
 * the scale, by exact float equality, and getLines returns the stored count.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.util.LruCache;

public class TextSizeCache extends LruCache<String, TextSizeCache.SizeEntry> {

    public TextSizeCache(int capacity) {
        super(capacity);
    }

    public TextSizeCache(int capacity, int ignored) {
        super(capacity);
    }

    public static class SizeEntry {

        public float textSize;
        public int lines;

        public SizeEntry(float textSizeScale, int lines) {
            this.textSize = textSizeScale;
            this.lines = lines;
        }

        public int getLines() {
            return lines;
        }

        public boolean matchesSize(float textSizeScale) {
            return textSize == textSizeScale;
        }
    }
}
