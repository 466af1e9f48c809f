package com.alibaba.android.dingtalkbase.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

/**
 * Simple wrapper around DatePicker that asks its parent not to intercept touch events
 * as soon as user touches DatePicker element.
 *
 */
public class ScrollDatePicker extends DatePicker {
    public ScrollDatePicker(Context context) {
        super(context);
    }

    public ScrollDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * On ACTION_DOWN it asks every ancestor not to intercept the rest of the gesture, so a
     * scrolling parent cannot take the spinner drags. The framework clears the request when the
     * gesture ends, so it is made again on each down.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Tell parents to leave us alone once user touched us
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The parent is null while the view is detached, and then nothing is requested.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // never intercept; the events are relayed to the childs
        return false;
    }
}
