/*
 * Header container that holds one child, measures it at its natural height and lays it out
 * bottom-aligned, so a header shorter than its content shows only the lower part of the child.
 * onMeasure sizes the child before the header's own size is set from the parent's spec, and
 * onLayout positions it through layoutChildren. The LayoutParams overrides give children
 * margin-aware params that both steps read.
 */
package com.taobao.taopai.business.qianniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Header view of refresh layout.
 * Only support one child.
 */

public class RefreshHeaderLayout extends ViewGroup {

    public RefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    public final void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // The cast needs margin-aware params, which the generate methods below supply.
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

            left += layoutParams.leftMargin;
            // Shifting up by the overflow bottom-aligns the child: with header height 100, child
            // height 300 and zero padding and margin, top is -200 and bottom is 100, so the
            // child's top 200 pixels sit above the header.
            top += layoutParams.topMargin - (childHeight - height);

            child.layout(left, top, left + childWidth, top + childHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            // An unspecified height lets the child take its full content height, however tall the
            // header currently is.
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, heightSpec, 0);
        }

        // The header's own size comes from the parent's specs, not from the child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(int width, int height, int extra) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source, int extra) {
            super(source);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);

    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
