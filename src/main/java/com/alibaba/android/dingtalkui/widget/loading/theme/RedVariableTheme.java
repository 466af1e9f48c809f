/*
 * WhiteTheme variant whose getIndex blends the theme danger1 color with white, keeping
 * WhiteTheme's settable size and its dp17 fallback.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 红色系统色主题
 */
public class RedVariableTheme extends WhiteTheme {
    @Override
    public int getIndex() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_theme_danger1_color), Color.WHITE, 5);
    }
}
