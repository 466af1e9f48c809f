/*
 * A ViewPager whose swiping can be locked: while locked it neither intercepts nor handles touch
 * events, so they stay with its children or go back to its parent and dragging cannot change
 * pages. An IllegalArgumentException during interception is logged and treated as not
 * intercepting.
 */
package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CompatViewPager extends ViewPager {

    public boolean locked = false;

    public CompatViewPager(Context context) {
        super(context);
    }

    public CompatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLocked() {
        return locked;
    }

    public void toggleLock() {
        this.locked = !locked;
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked) {
            try {
                // If the pager throws IllegalArgumentException here, the trace is printed and the
                // method falls through to return false.
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked leaves the event unconsumed, so it passes back up to the
        // parent.
        if (!locked)
            return super.onTouchEvent(event);
        else
            return false;
    }

    /** Lets go of the page listeners when the page is destroyed. */
    public void release() {
        clearOnPageChangeListeners();
    }
}
