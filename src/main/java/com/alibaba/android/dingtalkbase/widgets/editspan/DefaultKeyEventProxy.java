/*
 * Key filter that first offers each event to DpadKeyEvent for arrow handling. Otherwise it treats
 * a Backspace key-down with a collapsed selection as deleting a whole ItemValueProvider span, but
 * only one that ends exactly at the cursor. Returning true tells the caller the event was
 * consumed.
 */
package com.alibaba.android.dingtalkbase.widgets.editspan;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import unnamed.ItemValueProvider;
import unnamed.KeyEventFilter;
import android.annotation.NonNull;

public final class DefaultKeyEventProxy implements KeyEventFilter {

    @NonNull
    public final DpadKeyEvent dpadKeyEvent;

    public DefaultKeyEventProxy() {
        this.dpadKeyEvent = new DpadKeyEvent();
    }

    @Override
    public boolean handleKeyEvent(@NonNull KeyEvent keyEvent, @NonNull Editable editable) {
        // Arrow handling wins; once it consumes the event, the delete logic is skipped.
        if (this.dpadKeyEvent.handleKeyEvent(keyEvent, editable)) {
            return true;
        }
        ItemValueProvider spanRemove = null;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // A non-empty selection falls through to the default handling and returns false.
            if (!(selectionEnd != selectionStart)) {
                ItemValueProvider[] spans = editable.getSpans(selectionStart, selectionEnd, ItemValueProvider.class);
                if (spans != null) {
                    int length = spans.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        ItemValueProvider span = spans[i];
                        // getSpans also returns spans that merely contain the cursor; only the
                        // span ending at it is the one Backspace would cut into. For example, in
                        // "hi @Ann" with the cursor after the span "@Ann", the whole "@Ann" goes.
                        if (editable.getSpanEnd(span) == selectionStart) {
                            spanRemove = span;
                            break;
                        }
                        i++;
                    }
                    if (spanRemove != null) {
                        int spanStart = editable.getSpanStart(spanRemove);
                        int spanEnd = editable.getSpanEnd(spanRemove);
                        if (editable.length() >= spanEnd) {
                            // Replacing the range with empty text removes every character of the
                            // span in one step, and the span object is then detached explicitly.
                            editable.replace(spanStart, spanEnd, "");
                            editable.removeSpan(spanRemove);
                        }
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }
}
