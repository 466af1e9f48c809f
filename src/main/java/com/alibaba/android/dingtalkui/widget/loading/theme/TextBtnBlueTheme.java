package com.alibaba.android.dingtalkui.widget.loading.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.IndexedCounter;

/**
 * 无底色、蓝色 Loading 主题
 */
public class TextBtnBlueTheme implements IndexedCounter {

    /**
     * Null means the blended primary color is computed on each call; a set value is returned as
     * is.
     */
    public Integer color;

    /**
     * Null means the dp18 default; a set value (the text button's loading size) is returned as is.
     */
    public Integer size = null;

    @Override
    public int getIndex() {
        if (color != null) {
            return color;
        }
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color), Color.WHITE, 5);
    }

    /**
     * Uses dp18 instead of the dp17 used by the other themes unless a size was set.
     */
    @Override
    public int getCount() {
        if (size == null) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp18);
        }
        return size;
    }

    public TextBtnBlueTheme setColor(int color) {
        this.color = color;
        return this;
    }
}
