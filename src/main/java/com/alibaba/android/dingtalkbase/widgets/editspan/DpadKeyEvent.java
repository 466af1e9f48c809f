/*
 * Makes left and right arrow key-downs jump over an ItemValueProvider span instead of stepping
 * into it. Both branches look up spans at the selection end. Left moves the end to the start of a
 * span ending there, and right moves it to the end of a span starting there. The selection start
 * is kept in both cases. When no span borders that side, the method returns false and the key gets
 * its default handling.
 */
package com.alibaba.android.dingtalkbase.widgets.editspan;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import unnamed.ItemValueProvider;
import unnamed.KeyEventFilter;
import android.annotation.NonNull;

public final class DpadKeyEvent implements KeyEventFilter {
    @Override
    public boolean handleKeyEvent(@NonNull KeyEvent keyEvent, @NonNull Editable editable) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            ItemValueProvider[] spans = editable.getSpans(selectionEnd, selectionEnd, ItemValueProvider.class);
            if (spans != null && !(spans.length == 0)) {
                for (ItemValueProvider span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    if (editable.getSpanEnd(span) == selectionEnd) {
                        // Example: with a span at 3..7 and the end at 7, pressing left sets the
                        // end to 3, crossing the span in one press.
                        Selection.setSelection(editable, selectionStart, spanStart);
                        return true;
                    }
                }
            }
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            ItemValueProvider[] spans = editable.getSpans(selectionEnd, selectionEnd, ItemValueProvider.class);
            if (spans != null && !(spans.length == 0)) {
                for (ItemValueProvider span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    // A lookup at a point can also return a span that ends there, so only a span
                    // beginning at the cursor is jumped.
                    if (spanStart == selectionEnd) {
                        Selection.setSelection(editable, selectionStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
