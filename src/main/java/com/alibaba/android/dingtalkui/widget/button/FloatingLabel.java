package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text label shown beside a floating action button (stored on the button under the
 * dt_fab_label tag). It follows the button's press: pressed while the button is held, released
 * when the touch ends.
 */
public class FloatingLabel extends TextView {

    public FloatingLabel(Context context) {
        super(context);
    }

    public FloatingLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPressed() {
        setPressed(true);
    }

    public void onReleased() {
        setPressed(false);
    }
}
