/*
 * A FixedViewPager that always answers that it cannot scroll horizontally in either direction,
 * whatever its current page or adapter.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import com.alibaba.android.dingtalkbase.widgets.FixedViewPager;

import android.content.Context;
import android.util.AttributeSet;

public class UnslidableViewPagerFixed extends FixedViewPager {

    public UnslidableViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnslidableViewPagerFixed(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
