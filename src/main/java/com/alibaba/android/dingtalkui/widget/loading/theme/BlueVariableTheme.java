/*
 * WhiteTheme variant whose getIndex blends the theme primary1 color with white, keeping
 * WhiteTheme's settable size and its dp17 fallback.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 蓝色系统色主题
 */
public class BlueVariableTheme extends WhiteTheme {

    @Override
    public int getIndex() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color), Color.WHITE, 5);
    }

}
