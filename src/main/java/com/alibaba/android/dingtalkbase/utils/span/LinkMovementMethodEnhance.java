/*
 * Extends the link movement method so that a touch which hits no ClickableSpan selects the single
 * character under the finger. onTouchEvent lets the parent handle links first, then runs the
 * selection step on the same event. getInstance hands out one shared instance.
 */
package com.alibaba.android.dingtalkbase.utils.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodEnhance extends LinkMovementMethod {

    public static LinkMovementMethod instance;

    /**
     * Creates the shared instance lazily under a class lock; later calls return it unchanged.
     */
    public static MovementMethod getInstance() {
        synchronized (LinkMovementMethodEnhance.class) {
            if (instance == null) {
                instance = new LinkMovementMethodEnhance();
            }
            return instance;
        }
    }

    /**
     * Acts only on DOWN and UP. Padding is subtracted and scroll added to turn the touch into
     * layout coordinates, then into the offset checked for ClickableSpans.
     */
    public final void selectTextAtTouch(TextView textView, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

            // 点击位置没有ClickableSpan时，选中点击处的字符
            if (clickableSpans.length == 0) {
                // Selects one character, clamped by min, so a position equal to the length gives
                // an empty selection at the end.
                int position = textView.getOffsetForPosition(event.getX(), event.getY());
                if (position != -1) {
                    Selection.setSelection(buffer, position, Math.min(buffer.length(), position + 1));
                }
            }
        }
    }


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
            MotionEvent event) {
        // The parent's result is returned whatever the selection step does.
        boolean result = super.onTouchEvent(widget, buffer, event);
        selectTextAtTouch(widget, buffer, event);
        return result;
    }
}
