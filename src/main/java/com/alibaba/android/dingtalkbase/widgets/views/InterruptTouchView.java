/*
 * Lets an outside OnTouchListener decide, for each event passing down to the children, whether
 * this FrameLayout intercepts the gesture; with no listener set, nothing is intercepted.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterruptTouchView extends FrameLayout {

    public OnTouchListener touchListener;

    public InterruptTouchView(Context context) {
        super(context);
    }

    public InterruptTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterruptTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture from the child that had it and routes it to
        // this view.
        if (touchListener != null) {
            return touchListener.onTouch(this, ev);
        } else {
            return false;
        }
    }

    public void setOnInterruptTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
