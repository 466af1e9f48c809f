/*
 * A vertical overlay showing the latest and the lowest frame rate in two text views inflated from
 * layout_fps_frame.
 */
package com.alibaba.android.dingtalkbase.fps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;

class FpsFrameView extends LinearLayout {

    public TextView fpsText;
    public TextView fpsMinText;
    public int currentFps;
    public int currentMinFps;

    public FpsFrameView(Context context) {
        super(context);
        initViews();
    }

    public FpsFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FpsFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by each constructor, so the text views exist before updateFps runs.
     */
    public final void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_fps_frame, this);
        fpsText = (TextView) findViewById(R.id.tv_fps);
        fpsMinText = (TextView) findViewById(R.id.tv_fps_min);
    }

    /**
     * Touches a TextView only when its value changed, which avoids a text update on every frame
     * report. Both cached values start at 0, so a first value of 0 leaves the layout's own text in
     * place.
     */
    public void updateFps(int fps, int minFps) {
        if (currentFps != fps) {
            currentFps = fps;
            fpsText.setText(String.valueOf(fps));
        }
        if (currentMinFps != minFps) {
            currentMinFps = minFps;
            fpsMinText.setText(String.valueOf(minFps));
        }
    }

}
