/*
 * A LinearLayout that reports down, move and up touches to an optional listener in screen
 * coordinates, then returns the superclass's intercept result, so dispatch is unchanged. A touch
 * at (10, 20) inside a layout whose on-screen origin is (100, 300) is reported as (110, 320). Only
 * events that reach onInterceptTouchEvent are reported, and other actions such as cancel are not
 * passed on.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchDetectionLinearLayout extends LinearLayout{
	
	public TouchListener touchListener;

	public TouchDetectionLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchDetectionLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchDetectionLinearLayout(Context context) {
		super(context);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
        	int[] location = new int[2];
			getLocationOnScreen(location);
			// Compares the raw getAction value, so multi-touch actions that carry a pointer index
			// match none of the cases.
			switch (ev.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	touchListener.onDown(ev.getX() + location[0], ev.getY() + location[1]);
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	touchListener.onMove(ev.getX() + location[0], ev.getY() + location[1]);
	            break;
	        case MotionEvent.ACTION_UP:
	        	touchListener.onUp(ev.getX() + location[0], ev.getY() + location[1]);
	            break;
	        }
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Passing null stops the reports.
	 */
	public void setTouchCallBack(TouchListener listener) {
        touchListener = listener;
    }
	
	public interface TouchListener {
        void onDown(float rawX, float rawY);

        void onMove(float rawX, float rawY);

        void onUp(float rawX, float rawY);
    }
	
}
