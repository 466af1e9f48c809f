package com.alibaba.android.dingtalkbase.widgets.richedit.util;

/**
 * One paragraph of the text: its range, line break included, and whether it is the first or the
 * last one.
 */
public class Paragraph extends Selection {

    private final boolean first;
    private final boolean last;

    public Paragraph(int start, int end, boolean first, boolean last) {
        super(start, end);
        this.first = first;
        this.last = last;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    /**
     * A caret selects the paragraph it stands in (the end of the last paragraph belongs to it); a
     * range selects every paragraph it overlaps, and an empty paragraph it touches.
     */
    public boolean isSelected(Selection selection) {
        if (selection == null) {
            return false;
        }
        if (selection.isEmpty()) {
            int caret = selection.start();
            return (caret >= start() && caret < end()) || (isLast() && caret == end());
        }
        int from = Math.max(start(), selection.start());
        int to = Math.min(end(), selection.end());
        return from < to || (isEmpty() && from == to);
    }
}
