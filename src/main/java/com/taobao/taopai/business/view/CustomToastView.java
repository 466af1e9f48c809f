package com.taobao.taopai.business.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The recorder's tip line (timer, beauty and flash switched on/off): show(ms) makes it visible
 * and hides it again after the given time; a new show restarts the time.
 */
public class CustomToastView extends AppCompatTextView {
    private final Runnable hideAction = () -> setVisibility(GONE);

    public CustomToastView(Context context) {
        super(context);
    }

    public CustomToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show(long durationMs) {
        removeCallbacks(hideAction);
        setVisibility(VISIBLE);
        postDelayed(hideAction, durationMs);
    }

    public void hide() {
        removeCallbacks(hideAction);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideAction);
        super.onDetachedFromWindow();
    }
}
