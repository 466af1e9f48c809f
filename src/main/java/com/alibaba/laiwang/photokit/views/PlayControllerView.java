package com.alibaba.laiwang.photokit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.MediaGestureController;

/**
 * The video page's control bar (VideoKitV2's operate layout): touches on it also reach the video's
 * zoom/pan gesture controller, so a pinch that starts on the bar still zooms the video.
 */
public class PlayControllerView extends LinearLayout {
    public MediaGestureController gestureController;

    public PlayControllerView(Context context) {
        super(context);
    }

    public PlayControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureController(MediaGestureController gestureController) {
        this.gestureController = gestureController;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureController != null && gestureController.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
