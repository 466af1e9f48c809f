/*
 * Lets a parent switch touch handling off for all its children. While touchDispatchEnabled is
 * false, every touch event is intercepted here, so no child receives it. While it is true,
 * LinearLayout's normal interception applies. The flag can change at any time.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DispatchableLinearLayout extends LinearLayout {

    public boolean touchDispatchEnabled = true;

    public DispatchableLinearLayout(Context context) {
        super(context);
    }

    public DispatchableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchDispatchEnabled(boolean touchDispatchEnabled) {
        this.touchDispatchEnabled = touchDispatchEnabled;
    }

    public boolean getTouchDispatchEnabled() {
        return this.touchDispatchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchDispatchEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning true mid-gesture makes a child that was already handling the gesture
            // receive ACTION_CANCEL.
            return true;
        }
    }
}
