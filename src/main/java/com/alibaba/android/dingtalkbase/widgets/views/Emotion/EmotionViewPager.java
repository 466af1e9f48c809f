/*
 * A ViewPager that feeds every dispatched touch event to a NestedScrollHelper tied to its parent
 * and to its own horizontal scrollability. An optional TouchInterceptWrapper takes over both
 * interception and touch handling for as long as it reports that it is intercepting.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.android.dingtalkbase.widgets.FixedViewPager;

import unnamed.NestedScrollHelper;
import unnamed.NestedScrollPolicy;
import unnamed.TouchInterceptWrapper;

public class EmotionViewPager extends FixedViewPager {

    public TouchInterceptWrapper touchInterceptor;

    /**
     * Starts true; enableDispatch is the only method shown that changes it, and it also sets true.
     */
    public boolean dispatchEnabled = true;

    public EmotionViewPager(Context context) {
        super(context);
    }

    public EmotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableDispatch() {
        dispatchEnabled = true;
    }

    public NestedScrollHelper scrollDetector;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchEnabled) {
            NestedScrollHelper detector;
            detector = scrollDetector;
            // Created on the first dispatched event rather than in the constructor, since the
            // parent is only known once the view is attached; the helper asks this pager whether
            // it can scroll in a given direction.
            if (detector == null) {
                detector = new NestedScrollHelper(getParent(), new NestedScrollPolicy() {
                    @Override
                    public boolean canScroll(int direction) {
                        return EmotionViewPager.this.canScrollHorizontally(direction);
                    }
                });
                scrollDetector = detector;
            }
            // The helper sees each event before the pager's normal dispatch, and its result does
            // not change the return value.
            detector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截状态下由拦截器处理事件
        if (touchInterceptor != null && touchInterceptor.isIntercepting()) {
            return touchInterceptor.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same check as onInterceptTouchEvent, so once the wrapper intercepts it also handles the
        // rest of the gesture.
        if (touchInterceptor != null && touchInterceptor.isIntercepting()) {
            return touchInterceptor.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setTouchInterceptWrapper(TouchInterceptWrapper wrapper) {
        touchInterceptor = wrapper;
    }
}
