/*
 * A SpannableStringBuilder that also carries a list of TextSegment records, each a text with an
 * int offset, which callers set and read. The builder itself never reads or updates the list, so
 * editing its text does not shift the stored offsets.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.text.SpannableStringBuilder;

import java.util.List;

public class RTSpannableStringBuilder extends SpannableStringBuilder {

    /**
     * Null until setSegments is called; the list is kept as passed, not copied.
     */
    public List<TextSegment> segments;

    public RTSpannableStringBuilder() {
        super();
    }

    public List<TextSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<TextSegment> segments) {
        this.segments = segments;
    }

    public static class TextSegment {
        public String text;
        public int offset;

        public TextSegment(String text, int offset) {
            this.text = text;
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }

        public String getText() {
            return text;
        }
    }

    public RTSpannableStringBuilder(CharSequence text) {
        super(text);
    }

    public RTSpannableStringBuilder(CharSequence text, int start, int end) {
        super(text, start, end);
    }
}
