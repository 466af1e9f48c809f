package com.alibaba.android.dingtalkbase.widgets.richedit.util;

import android.widget.EditText;

/**
 * A range of text, start inclusive and end exclusive, with start never after end.
 */
public class Selection {

    private int start;
    private int end;

    public Selection(int start, int end) {
        this.start = Math.min(start, end);
        this.end = Math.max(start, end);
    }

    /** The editor's current selection. */
    public Selection(EditText editor) {
        this(editor.getSelectionStart(), editor.getSelectionEnd());
    }

    public int start() {
        return start;
    }

    public int end() {
        return end;
    }

    public boolean isEmpty() {
        return start == end;
    }

    /** Widens the range by offsetLeft before and offsetRight after; start stays at 0 or more. */
    public Selection offset(int offsetLeft, int offsetRight) {
        start = Math.max(0, start - offsetLeft);
        end = end + offsetRight;
        return this;
    }
}
