/*
 * Disabled, the frame intercepts every touch before its children see it and then reports it
 * handled, so nothing inside reacts; enabled, it defers entirely to FrameLayout.
 */
package cn.dalrinia.mobile.android.biz.remotetask.home;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import android.annotation.NonNull;

/** Consumes all touch events while disabled. */
final class RemoteBottomContentFrame extends FrameLayout {

    public RemoteBottomContentFrame(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        // Short-circuits on disabled, so the superclass is only consulted while enabled.
        return !isEnabled() || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return !isEnabled() || super.onTouchEvent(event);
    }
}
