/*
 * An image view that measures itself square by passing the width spec as both dimensions, ignoring
 * the parent's height constraint. For example, an EXACTLY 120px width spec yields a 120×120 view.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import android.annotation.Nullable;

public class EqualWidthImageView extends AppCompatImageView {
    public EqualWidthImageView(Context context) {
        super(context);
    }

    public EqualWidthImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualWidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the width spec so the view stays square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
