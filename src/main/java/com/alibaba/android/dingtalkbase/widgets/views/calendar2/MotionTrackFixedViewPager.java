/*
 * Tracks whether a touch gesture is in progress on this pager. Any intercepted event sets
 * touchActive. An up or cancel event, seen either in interception or in onTouchEvent, posts a
 * reset to false 50 ms later on the main handler. As a result, the flag stays true briefly after
 * the finger lifts.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.android.dingtalkbase.widgets.FixedViewPager;

import unnamed.MainHandler3;

public class MotionTrackFixedViewPager extends FixedViewPager {
    public boolean touchActive;

    public MotionTrackFixedViewPager(Context context) {
        super(context);
    }

    public MotionTrackFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Up and cancel also set the flag here first, so it is the delayed task that clears it.
        touchActive = true;
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            MainHandler3.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    touchActive = false;
                }
            }, 50);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only schedules the reset and never sets the flag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                MainHandler3.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchActive = false;
                    }
                }, 50);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    public boolean isTouchActive() {
        return touchActive;
    }
}
