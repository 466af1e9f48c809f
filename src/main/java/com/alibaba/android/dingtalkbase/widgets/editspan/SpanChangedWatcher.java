/*
 * SpanWatcher that keeps selection boundaries out of the inside of ItemValueProvider spans. It
 * also removes FfiConverterOptionalValue spans whose shouldRemove returns true. Selection
 * boundaries are zero-length spans, so moving the cursor calls onSpanChanged with what set to
 * SELECTION_START or SELECTION_END. The condition oldEnd != newStart then means the boundary
 * really moved. A boundary that lands on a span is snapped to the nearer edge of the first span
 * found there. Adding or removing spans triggers nothing.
 */
package com.alibaba.android.dingtalkbase.widgets.editspan;

import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;

import unnamed.FfiConverterOptionalValue;
import unnamed.ItemValueProvider;
import android.annotation.Nullable;

public final class SpanChangedWatcher implements SpanWatcher {

    @Override // android.text.SpanWatcher
    public void onSpanChanged(@Nullable Spannable spannable, @Nullable Object what, int oldStart, int oldEnd, int newStart, int newEnd) {
        if (spannable != null) {
            if (what == Selection.SELECTION_END && oldEnd != newStart) {
                spannable.getSpans(newStart, newEnd, ItemValueProvider.class);
                ItemValueProvider[] spans = spannable.getSpans(newStart, newEnd, ItemValueProvider.class);
                if (spans != null && !(spans.length == 0)) {
                    ItemValueProvider span = spans[0];
                    int spanStart = spannable.getSpanStart(span);
                    int spanEnd = spannable.getSpanEnd(span);
                    // Snap the selection end to the nearer edge of the span
                    int newSelectionEnd;
                    // Ties go to the end: for a span at 4..8, a boundary at 6 snaps to 8 and one
                    // at 5 snaps to 4.
                    if (Math.abs(newStart - spanEnd) <= Math.abs(newStart - spanStart)) {
                        newSelectionEnd = spanEnd;
                    } else {
                        newSelectionEnd = spanStart;
                    }
                    // Only the end moves; the current start is kept, so a selection in progress
                    // stays anchored.
                    Selection.setSelection(spannable, Selection.getSelectionStart(spannable), newSelectionEnd);
                }
            }
            if (what == Selection.SELECTION_START && oldEnd != newStart) {
                ItemValueProvider[] spans = spannable.getSpans(newStart, newEnd, ItemValueProvider.class);
                if (spans != null && !(spans.length == 0)) {
                    ItemValueProvider span = spans[0];
                    int spanStart = spannable.getSpanStart(span);
                    int spanEnd = spannable.getSpanEnd(span);
                    // Snap the selection start to the nearer edge of the span
                    int newSelectionStart;
                    // Same rule as for the end: for a span at 4..8, a start at 6 becomes 8.
                    if (Math.abs(newStart - spanEnd) <= Math.abs(newStart - spanStart)) {
                        newSelectionStart = spanEnd;
                    } else {
                        newSelectionStart = spanStart;
                    }
                    // The current end is kept, so only the start is adjusted.
                    Selection.setSelection(spannable, newSelectionStart, Selection.getSelectionEnd(spannable));
                }
            }
            // Any span implementing FfiConverterOptionalValue decides for itself, after each
            // change, whether it should be removed.
            if ((what instanceof FfiConverterOptionalValue) && ((FfiConverterOptionalValue) what).shouldRemove(spannable)) {
                spannable.removeSpan(what);
            }
        }
    }

    @Override // android.text.SpanWatcher
    public void onSpanAdded(@Nullable Spannable spannable, @Nullable Object what, int start, int end) {

    }

    @Override // android.text.SpanWatcher
    public void onSpanRemoved(@Nullable Spannable spannable, @Nullable Object what, int start, int end) {

    }
}
