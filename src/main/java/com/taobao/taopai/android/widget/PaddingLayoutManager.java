package com.taobao.taopai.android.widget;

import android.view.View;

/**
 * A DelegateLayout manager that fits every child to the layout's padded box: the layout takes the
 * size offered, and each visible child is measured exactly to that size less the padding and laid
 * out inside it (AspectRatioLayoutManager moves the padding to frame a given aspect ratio).
 */
public class PaddingLayoutManager extends DelegateLayout.LayoutManager {

    @Override
    public void onMeasure(DelegateLayout parent, int widthMeasureSpec, int heightMeasureSpec) {
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(parent, width, height);

        final int innerWidth = Math.max(0, width - parent.getPaddingLeft() - parent.getPaddingRight());
        final int innerHeight = Math.max(0, height - parent.getPaddingTop() - parent.getPaddingBottom());
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            if (View.GONE == child.getVisibility()) {
                continue;
            }
            child.measure(
                View.MeasureSpec.makeMeasureSpec(innerWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(innerHeight, View.MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onLayout(DelegateLayout parent, boolean changed, int l, int t, int r, int b) {
        final int left = parent.getPaddingLeft();
        final int top = parent.getPaddingTop();
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            if (View.GONE == child.getVisibility()) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
