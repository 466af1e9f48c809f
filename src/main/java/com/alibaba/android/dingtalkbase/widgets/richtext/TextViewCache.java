/*
 * LRU cache of TextView entries keyed by string, each recording the scale, dark theme, width and
 * line count the view was set up for. matches requires all four to be equal, so a view is reused
 * only under identical conditions.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.widget.TextView;

import android.util.LruCache;

public class TextViewCache extends LruCache<String, TextViewCache.TextViewEntry> {

    public TextViewCache(int capacity) {
        super(capacity);
    }

    public TextViewCache(int capacity, int ignored) {
        super(capacity);
    }

    public static class TextViewEntry {
        public float textSize;
        public boolean dark;
        public int width;
        public int lines;
        public TextView view;

        public TextViewEntry(float textSizeScale, boolean isDarkTheme, int measureWidth, int i, TextView textView) {
            textSize = textSizeScale;
            dark = isDarkTheme;
            width = measureWidth;
            lines = i;
            view = textView;
        }

        public TextView getView() {
            return view;
        }

        /**
         * An entry may be built with a null view, as the renderer's tag entry is; this fills it
         * in.
         */
        public void setView(TextView view) {
            this.view = view;
        }

        public boolean matches(float textSizeScale, boolean isDarkTheme, int asListItem, int i) {
            return textSize == textSizeScale
                    && dark == isDarkTheme
                    && width == asListItem
                    && lines == i;
        }
    }

}
