/*
 * A TextView that turns any plain text color into a two-state color list: the given color normally
 * and the same RGB with a lower alpha while pressed. Call setPressedAlpha before setTextColor,
 * because the alpha is read only when the list is built.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelectorTextView extends TextView{
    public static final int DEFAULT_PRESSED_ALPHA = 0x66;
    public int pressedAlpha = DEFAULT_PRESSED_ALPHA;
    public SelectorTextView(Context context) {
        super(context);
    }

    public SelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values outside 0..255 are ignored and the previous alpha is kept.
     */
    public void setPressedAlpha(int alpha){
        if (alpha >= 0 && alpha <= 255)this.pressedAlpha = alpha;
    }

    @Override
    public void setTextColor(int defaultColor) {
        // The pressed state must come first: the list uses the first state set that matches, and
        // the empty set matches every state.
        int[][] states = new int[][]{
                {android.R.attr.state_pressed},
                new int[]{},
        };
        // Keeps the low 24 RGB bits and puts pressedAlpha in the top byte. With the default 0x66,
        // 0xFF336699 becomes 0x66336699 while pressed.
        int[] colors = new int[]{
                pressedAlpha << 24 | (0xffffff & defaultColor),
                defaultColor
        };
        super.setTextColor(new ColorStateList(states, colors));
    }
}
