/*
 * Decides on each ACTION_DOWN whether the stock SeekBar gets the gesture. It maps the touch x
 * inside the horizontal padding to a progress value and compares it with the current progress. The
 * event is forwarded to super only when the difference is below the value AndTools.dp2px returns
 * for 12dp. Otherwise it returns false, so the view does not consume the press. UP and CANCEL
 * re-allow parent interception, and every other action goes straight to super.
 */
package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.alibaba.android.dingtalkbase.tools.AndTools;

/**
 * 只在当前进度附近按下时才响应拖动,点击其他位置不会跳转进度
 */
public class OnlySeekableSeekBar extends AppCompatSeekBar {

    public OnlySeekableSeekBar(Context context) {
        super(context);
    }

    public OnlySeekableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlySeekableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Only ACTION_DOWN breaks out of the switch into the distance check below.
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return super.onTouchEvent(event);

            default:
                return super.onTouchEvent(event);
        }

        // Width of the track between the left and right padding.
        int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int px = (int) event.getX();
        float scale;
        // Touches in the padding clamp to the start or end of the track.
        if (px < this.getPaddingLeft()) {
            scale = 0;
        } else if (px > (this.getWidth() - this.getPaddingRight())) {
            scale = 1;
        } else {
            // Example: with width 300 and padding 20 on each side, the track is 260; px 150 gives
            // (150-20)/260 = 0.5, and with getMax() 100 the progress is 50.
            scale = (px - this.getPaddingLeft()) / (float) width;
        }
        float progress = scale * (this.getMax() - 0);
        progress += 0;

        // Clamps the result to [0, getMax()].
        if (progress < 0.0f) {
            progress = 0;
        } else if (progress > getMax()) {
            progress = getMax();
        }

        // The threshold is in progress units, compared against the value AndTools.dp2px returns for
        // 12.0f.
        if (Math.abs(progress - getProgress()) < AndTools.dp2px(getContext(), 12.0f)) {
            return super.onTouchEvent(event);
        }

        // The down event is not consumed, so the view ignores this press.
        return false;
    }
}
