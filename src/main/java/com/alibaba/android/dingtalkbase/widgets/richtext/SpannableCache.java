/*
 * LRU cache of built spannables keyed by string. An entry is reused only when matches sees the
 * same text size, dark-theme flag and flags value and still holds a spannable, so a theme or size
 * change forces a rebuild.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.text.Spannable;

import android.util.LruCache;

public class SpannableCache extends LruCache<String, SpannableCache.SpannableEntry> {

    public SpannableCache(int capacity) {
        super(capacity);
    }

    public SpannableCache(int capacity, int ignored) {
        super(capacity);
    }

    public static class SpannableEntry {

        public boolean dark;
        public float size;
        public int flags;
        public Spannable spannable;

        public SpannableEntry(boolean isDarkTheme, float textSize, int extendFlags, Spannable spnnbl) {
            dark = isDarkTheme;
            size = textSize;
            flags = extendFlags;
            spannable = spnnbl;
        }

        public Spannable getSpannable() {
            return spannable;
        }

        /**
         * Text size uses exact float equality.
         */
        public boolean matches(float textSize, boolean isDarkTheme, int flags) {
            return size == textSize && this.dark == isDarkTheme && this.flags == flags && this.spannable != null;
        }

    }
}
