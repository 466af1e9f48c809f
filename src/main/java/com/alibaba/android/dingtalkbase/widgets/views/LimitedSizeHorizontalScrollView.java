/*
 * Wraps a horizontally scrolling container so that its measured size never exceeds an optional
 * pixel width and height cap. The caps come from layout attributes or from the setters. A cap is
 * applied by shrinking the parent's measure spec before the normal measurement runs. A cap of 0
 * means no limit.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.alibaba.android.dingtalkbase.R;

/**
 * 限定最大宽度及最大高度
 */
public class LimitedSizeHorizontalScrollView extends HorizontalScrollView {

    /**
     * 最大宽度
     */
    public int maxWidth = 0;
    /**
     * Height cap in pixels; 0, the default, leaves the height unconstrained.
     */
    public int maxHeight = 0;

    public LimitedSizeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both attributes default to 0 when absent, which keeps the matching dimension uncapped.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LimitedSizeHorizontalScrollView);
        maxWidth = typedArray.getDimensionPixelSize(R.styleable.LimitedSizeHorizontalScrollView_max_width,0);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.LimitedSizeHorizontalScrollView_max_height,0);

        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both caps are applied only when the width spec is bounded. With an UNSPECIFIED width,
        // the height spec also passes through untouched.
        switch (MeasureSpec.getMode(widthMeasureSpec)){

            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                int realWidth = MeasureSpec.getSize(widthMeasureSpec);
                // The spec shrinks only when the cap is smaller than what the parent offers, and
                // the original mode is kept. For example, AT_MOST 1080 with maxWidth 600 becomes
                // AT_MOST 600, while AT_MOST 400 stays 400.
                if (maxWidth>0 && maxWidth<realWidth){
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
                }

                // The height is clamped the same way, keeping whatever mode the parent gave for
                // height.
                int realHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (maxHeight>0 && maxHeight<realHeight){
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
                }
                break;
            case MeasureSpec.UNSPECIFIED:
                // do nothing
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public LimitedSizeHorizontalScrollView(Context context) {
        super(context);
    }

    public LimitedSizeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
