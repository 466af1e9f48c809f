/*
 * Builds a button with two caller-set colors: baseColor for the fill (blue1 by default, read at
 * construction) and transparentColor for the content (white by default). setPrimaryColor writes
 * baseColor, and setIndentEnd writes transparentColor, while getIndentEnd still returns 0. Several
 * getters call each other: the stroke follows the disabled fill, the pressed stroke follows the
 * pressed fill, and the disabled stroke follows the fill. Changing one of these methods therefore
 * changes the others. Dark-mode branches read AppSessionManager's flag on every call.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.DividerStyle2;

/**
 * 半透明背景的可变颜色按钮
 */
public class VariableThansparentColorTheme extends DividerStyle2 {

    public int baseColor = ContextUtils.getColorLegacy(R.color.ui_common_blue1_color);

    /**
     * Used as the normal and pressed text color and, with a fixed alpha, as the light disabled
     * text color.
     */
    public int transparentColor =  Color.WHITE;

    public VariableThansparentColorTheme() {
        super(0);
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }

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
        return transparentColor;
    }

    @Override
    public int getDisabledTextColor() {
        //暗黑模式使用灰色
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
        }
        // 255 * 2 / 5 is 102 in integer math, so light disabled text keeps transparentColor's RGB
        // with alpha 102, about 40%.
        return ColorUtils.withAlpha(transparentColor, 255 * 2 / 5);
    }

    @Override
    public int getStrokeColor() {
        //暗黑模式样式不显示边框
        if (AppSessionManager.getInstance().isDarkMode()) {
            return Color.TRANSPARENT;
        }
        // The light stroke is whatever getDisabledBackgroundColor returns, which is white at alpha
        // 31.
        return getDisabledBackgroundColor();
    }

    /**
     * Follows getPressedBackgroundColor, including its dark-mode branch.
     */
    @Override
    public int getPressedStrokeColor() {
        return getPressedBackgroundColor();
    }

    //背景颜色
    @Override
    public int getDisabledBackgroundColor() {
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
        }
        // 255 / 8 is 31 after integer division, giving white at about 12% opacity; it does not
        // depend on baseColor.
        return ColorUtils.withAlpha(Color.WHITE, 255 / 8);
    }

    @Override
    public int getStrokeWidth() {
        // Half the dp1 size, using integer division; a 1 px dp1 gives a width of 0.
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp1) / 2;
    }

    @Override
    public int getDisabledStrokeColor() {
        // The disabled stroke is the current fill, so it follows setPrimaryColor.
        return getBackgroundColor();
    }

    @Override
    public int getPressedTextColor() {
        return transparentColor;
    }

    @Override
    public void setPrimaryColor(int color) {
        baseColor = color;

    }

    // 填充色
    @Override
    public int getBackgroundColor() {
        return baseColor;
    }

    @Override
    public int getIndentStart()
    {
        return 0;
    }

    @Override
    public void setIndentEnd(int color) {
        // Stores the content color read by getTextColor, getPressedTextColor and the light branch
        // of getDisabledTextColor; getIndentEnd is not affected.
        transparentColor = color;
    }

    @Override
    public int getIndentEnd() {
        return 0;
    }


}
