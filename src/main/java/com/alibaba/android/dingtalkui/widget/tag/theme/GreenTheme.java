/*
 * Green tag theme, built by passing 0 to the TagTheme constructor and using the shared
 * TagTheme.SHAPE. Each color getter reads a green color resource and blends it with white through
 * ColorUtils, passing 5 as the blend argument.
 */
package com.alibaba.android.dingtalkui.widget.tag.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.TagTheme;

/**
 * 标签控件绿色主题
 */
public class GreenTheme extends TagTheme {
    public GreenTheme() {
        super(0);
    }

    @Override
    public int getShape() {
        return TagTheme.SHAPE;
    }

    @Override
    public int getPressedColor() {
        // Pressed state starts from green3, so it differs from the text and background colors.
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_green3_color),
                Color.WHITE, 5);
    }

    @Override
    public int getTextColor() {
        // Text and background both start from green1 with the same blend, so they return equal
        // values.
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_green1_color),
                Color.WHITE, 5);
    }

    @Override
    public int getBackgroundColor() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_green1_color),
                Color.WHITE, 5);
    }
}
