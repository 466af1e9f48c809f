/*
 * Defines the large tag size. getWidth returns the dp14 dimension and getHeight returns the dp22
 * dimension, each looked up through ContextUtils on every call with nothing cached.
 */
package com.alibaba.android.dingtalkui.widget.tag.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.TagSize;

/**
 * 标签控件大尺寸规格
 */
public class LargeSize implements TagSize {

    @Override
    public int getWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp14);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp22);
    }
}
