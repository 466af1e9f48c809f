/*
 * Implements ButtonTheme directly for a text-only button. Every fill, stroke and divider color is
 * Color.TRANSPARENT, and stroke width, divider height and indents are 0. Only the text colors come
 * from resources: primary1, the primary press color, and level4 when disabled. The one dark-mode
 * branch that gives a different result is the pressed fill, which masks a transparent color.
 * Subclasses such as TextLinkDarkTheme change only the text colors and inherit the rest.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.ButtonTheme;

/**
 * 文本
 */
public class TextTheme implements ButtonTheme {

    @Override
    public int getDividerHeight() {
        return 0;
    }

    @Override
    public int getPressedBackgroundColor() {
        // 暗黑模式直接取透明填充色的遮罩
        if (AppSessionManager.getInstance().isDarkMode()) {
            // The mask is built over Color.TRANSPARENT, not over getBackgroundColor, so a subclass
            // that overrides the fill does not change this press color.
            return ButtonColorUtil.getMaskColorForContext(null, Color.TRANSPARENT);
        }
        // Light mode has no pressed fill; the press is shown only by getPressedTextColor.
        return Color.TRANSPARENT;
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color);
    }

    // 禁用状态颜色
    @Override
    public int getDisabledTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
    }

    @Override
    public int getStrokeColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getPressedStrokeColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getDisabledBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getStrokeWidth() {
        return 0;
    }

    @Override
    public int getDividerColor() {
        // Both branches return transparent, so the divider color is the same in either mode.
        if (AppSessionManager.getInstance().isDarkMode()) {
            return Color.TRANSPARENT;
        }
        return Color.TRANSPARENT;
    }

    @Override
    public int getDisabledStrokeColor() {
        // 禁用状态下的边框颜色
        return Color.TRANSPARENT;
    }

    @Override
    public int getPressedTextColor() {
        // Pressed text switches from primary1 to the primary press color.
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary_press_color);
    }

    @Override
    public void setIndentStart(int color) {

    }

    // 填充色
    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getIndentStart() {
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
