/*
 * Builds a button whose fill is baseColor, a field callers can set. It defaults to the blue1
 * resource, read when the object is created. setPrimaryColor replaces baseColor. The fill, the
 * pressed fill in both modes and the light disabled fill all derive from it on each call, so later
 * getters see the new color without a new theme object. Text colors come from contrary-color
 * resources blended with white, and several states switch on AppSessionManager's dark-mode flag.
 * Indents stay at 0.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.DividerStyle2;

/**
 * 可变颜色的按钮
 */
public class VariableColorTheme extends DividerStyle2 {

    /**
     * Public and mutable; read by getBackgroundColor, getPressedBackgroundColor and
     * getDisabledBackgroundColor, and written by setPrimaryColor.
     */
    public int baseColor = ContextUtils.getColorLegacy(R.color.ui_common_blue1_color);

    public VariableColorTheme() {
        super(0);
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }

    /**
     * Both branches follow baseColor. Dark mode masks getBackgroundColor, and light mode blends
     * baseColor with level6.
     */
    @Override
    public int getPressedBackgroundColor() {
        // 暗黑模式直接取填充色的透明度
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ButtonColorUtil.getMaskColorForContext(null, getBackgroundColor());
        }
        return ColorUtils.blendColors(baseColor, ContextUtils.getColorLegacy(R.color.ui_common_level6_base_color), 5);
    }

    @Override
    public int getTextColor() {
        // Text color does not follow baseColor: it is the level1 contrary color blended with
        // white, so it stays the same whatever primary color is set.
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_level1_contrary_color), Color.WHITE, 5);
    }

    /***
     * 禁用状态下按钮字体颜色
     */
    @Override
    public int getDisabledTextColor() {
        //暗黑模式使用灰色
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
        }
        // Light disabled text is the level2 contrary color blended with white, using the same
        // arguments as the normal text color.
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_level2_contrary_color), Color.WHITE, 5);
    }

    @Override
    public int getStrokeColor() {
        //暗黑模式不显示边框
        if (AppSessionManager.getInstance().isDarkMode()) {
            return Color.TRANSPARENT;
        }
        // The light stroke is level6 passed through withAlphaFactor with 0.4, while the pressed
        // and disabled strokes use level6 unchanged.
        return ColorUtils.withAlphaFactor(ContextUtils.getColorLegacy(R.color.ui_common_level6_base_color),0.4f);

    }

    @Override
    public int getPressedStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level6_base_color);
    }

    //背景颜色
    @Override
    public int getDisabledBackgroundColor() {
        //暗黑模式使用灰色
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
        }
        // The light disabled fill passes baseColor through withAlphaFactor(0.4) and then blends it
        // with white, so it also follows setPrimaryColor.
        return ColorUtils.blendColors(ColorUtils.withAlphaFactor(baseColor, 0.4f), Color.WHITE, 5);
    }

    @Override
    public int getStrokeWidth() {
        // Half the dp1 size, using integer division. If dp1 resolves to 3 px the width is 1; if it
        // resolves to 1 px the width is 0.
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp1) / 2;
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level6_base_color);
    }

    //内容颜色
    @Override
    public int getPressedTextColor() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_level3_contrary_color), Color.WHITE, 5);
    }

    @Override
    public void setPrimaryColor(int color) {
        // Only stores the color; every getter that uses baseColor reads it on its next call.
        baseColor = color;

    }

    // 填充色
    @Override
    public int getBackgroundColor() {
        // Returns baseColor in both modes; the dark pressed mask and the light pressed blend both
        // build on it.
        return baseColor;
    }

    @Override
    public int getIndentStart()
    {
        return 0;
    }

    @Override
    public void setIndentEnd(int color) {

    }

    @Override
    public int getIndentEnd() {
        return 0;
    }
}
