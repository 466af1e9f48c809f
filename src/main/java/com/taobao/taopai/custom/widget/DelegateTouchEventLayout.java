/*
 * A FrameLayout that claims every touch gesture for itself, so its children are drawn but never
 * receive touch events.
 */
package com.taobao.taopai.custom.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import android.annotation.NonNull;
import android.annotation.Nullable;

class DelegateTouchEventLayout extends FrameLayout {

    public DelegateTouchEventLayout(@NonNull Context context) {
        super(context);
    }

    public DelegateTouchEventLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DelegateTouchEventLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this overload needs
     * that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DelegateTouchEventLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true from the first ACTION_DOWN means no child becomes the touch target. The
        // whole gesture goes to this layout's own onTouchEvent, which is inherited from View.
        return true;
    }
}
