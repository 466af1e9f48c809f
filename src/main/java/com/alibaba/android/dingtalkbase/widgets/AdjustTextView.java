/*
 * Text view whose measured width shrinks to its widest laid-out line, so wrapped text leaves no
 * slack on the right.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class AdjustTextView extends AppCompatTextView {
    public AdjustTextView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdjustTextView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Keeps the height from the normal measure pass and rounds the width up. For example,
        // lines of 120.3 and 98.0 px give a width of 121.
        setMeasuredDimension((int) Math.ceil(measureTextWidth(getLayout())), getMeasuredHeight());
    }

    /**
     * Takes the maximum over all lines, and a layout with no lines gives 0.
     */
    public final float measureTextWidth(Layout layout) {
        float f = 0.0f;
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            f = Math.max(layout.getLineWidth(i), f);
        }
        return f;
    }
}
