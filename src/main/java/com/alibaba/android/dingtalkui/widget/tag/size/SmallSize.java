/*
 * Defines the small tag size. getWidth returns the dp10 dimension and getHeight returns the dp16
 * dimension, each looked up through ContextUtils on every call with nothing cached.
 */
package com.alibaba.android.dingtalkui.widget.tag.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.TagSize;

/**
 * 标签控件小尺寸规格
 */
public class SmallSize implements TagSize {

    @Override
    public int getWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp10);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp16);
    }
}
