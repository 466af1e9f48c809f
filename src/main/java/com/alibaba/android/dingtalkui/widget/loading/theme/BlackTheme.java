/*
 * Black loading theme. getIndex blends the level-1 base color with white through ColorUtils,
 * passing 5. getCount returns the size given to setSize, or the dp17 dimension until a size is
 * set.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.IndexedCounter;

/**
 * 黑色主题
 */
public class BlackTheme implements IndexedCounter {
    /**
     * Null means no size was set. getCount checks it on each call, so a later setSize takes effect
     * at once.
     */
    public Integer size = null;
    @Override
    public int getIndex() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color), Color.WHITE, 5);
    }

    @Override
    public int getCount() {
        if (size == null) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp17);
        }
        return size;
    }

    public BlackTheme setSize(int size) {
        this.size = size;
        return this;
    }
}
