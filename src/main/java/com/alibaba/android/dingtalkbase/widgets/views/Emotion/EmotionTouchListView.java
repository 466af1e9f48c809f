/*
 * A ListView that hands its touches to an attached TouchInterceptWrapper. While the wrapper
 * reports it is intercepting, both touch callbacks return the wrapper's result instead of running
 * ListView's own handling, so the list neither scrolls nor clicks items. Otherwise default
 * behaviour applies.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.TouchInterceptWrapper;

/**
 * ListView that hands touch events to a wrapper while the wrapper is intercepting.
 */
public class EmotionTouchListView extends ListView {

    public TouchInterceptWrapper interceptor;

    public EmotionTouchListView(Context context) {
        super(context);
    }

    public EmotionTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionTouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked on every event, so the wrapper can take over or release part-way through a
        // gesture.
        if (interceptor != null && interceptor.isIntercepting()) {
            return interceptor.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptor != null && interceptor.isIntercepting()) {
            return interceptor.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Passing null restores plain ListView touch handling.
     */
    public void setTouchInterceptWrapper(TouchInterceptWrapper wrapper) {
        interceptor = wrapper;
    }
}
