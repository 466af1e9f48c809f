/*
 * Gray tag theme, built by passing 0 to the TagTheme constructor and using the shared
 * TagTheme.SHAPE. Each color getter reads a color resource and blends it with white through
 * ColorUtils, passing 5 as the blend argument.
 */
package com.alibaba.android.dingtalkui.widget.tag.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.TagTheme;

/**
 * 标签控件灰色主题
 */
public class GrayTheme extends TagTheme {
    public GrayTheme() {
        super(0);
    }

    @Override
    public int getShape() {
        return TagTheme.SHAPE;
    }

    @Override
    public int getPressedColor() {
        // Unlike the colored themes, each gray color starts from a different resource: alpha_8
        // here, level2_base for text and alpha_56 for background.
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_content_fg_color_alpha_8),
                Color.WHITE, 5);

    }

    @Override
    public int getTextColor() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color),
                Color.WHITE, 5);

    }

    @Override
    public int getBackgroundColor() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_content_fg_color_alpha_56),
                Color.WHITE, 5);
    }
}
