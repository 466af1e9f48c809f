/*
 * A ListView whose height is measured against a fixed pixel ceiling set through
 * setListViewMaxHeight. A value of -1, the default, keeps the parent's normal height spec.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 设置了最大高度的listview
 */
public class ListViewHasMaxHeight extends ListView {

    public int maxHeight = -1;

    public ListViewHasMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewHasMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewHasMaxHeight(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any cap of 0 or more replaces the parent's height spec entirely. For example, maxHeight
        // 400 with a parent spec of EXACTLY 800 measures as AT_MOST 400.
        super.onMeasure(widthMeasureSpec, maxHeight > -1 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public void setListViewMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
