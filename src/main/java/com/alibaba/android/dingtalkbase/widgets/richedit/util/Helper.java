package com.alibaba.android.dingtalkbase.widgets.richedit.util;

import android.text.TextDirectionHeuristics;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared values of the rich editor: the indentation unit, the first list level, ids for list
 * items, and the text direction of a range.
 */
public final class Helper {

    /** One indentation step, in dp. */
    private static final float INDENT_UNIT_DP = 24f;

    private static final AtomicInteger ID = new AtomicInteger();

    private Helper() {
    }

    /** One indentation step in pixels. */
    public static int getIndentUnit() {
        return AndTools.dp2px(null, INDENT_UNIT_DP);
    }

    public static int defaultLevel() {
        return 1;
    }

    public static int nextId() {
        return ID.incrementAndGet();
    }

    /** Whether the range reads right to left, by its first strong character. */
    public static boolean isRtl(CharSequence text, int start, int end) {
        if (text == null || start >= end) {
            return false;
        }
        return TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(text, start, end - start);
    }
}
