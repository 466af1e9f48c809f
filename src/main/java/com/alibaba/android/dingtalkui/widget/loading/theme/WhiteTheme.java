/*
 * White loading theme, also the base of BlueVariableTheme and RedVariableTheme. getIndex blends
 * the level-1 contrary color with white, and getCount returns the size set through setSize, or
 * dp17 while it is null.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.IndexedCounter;

/**
 * 白色主题
 */
public class WhiteTheme implements IndexedCounter{
    /**
     * Null until setSize is called; the subclasses share this field and its getCount fallback.
     */
    public Integer size = null;

    @Override
    public int getIndex() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_level1_contrary_color), Color.WHITE, 5);
    }

    @Override
    public int getCount() {
        if (size == null) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp17);
        }
        return size;
    }

    /**
     * Returns this typed as WhiteTheme, so a subclass chained through it loses its own static
     * type.
     */
    public WhiteTheme setSize(int size) {
        this.size = size;
        return this;
    }
}
