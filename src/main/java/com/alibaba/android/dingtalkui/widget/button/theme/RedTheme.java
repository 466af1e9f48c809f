/*
 * Gives a filled danger button whose colors are looked up on each call. Several states switch on
 * the dark-mode flag, which is read from AppSessionManager at that moment. The dark pressed fill
 * is computed from getBackgroundColor, so those two methods stay linked. Strokes use the
 * transparent cell color with zero width, and the indent values stay at 0. The flag is read on
 * every call, so a caller has to query again after the mode changes to get the new colors.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.DividerStyle2;

/**
 * 主按钮主题
 */
public class RedTheme extends DividerStyle2 {

    public RedTheme() {
        super(0);
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }

    /**
     * In dark mode the press color is derived from getBackgroundColor, so changing the fill also changes
     * it.
     */
    @Override
    public int getPressedBackgroundColor() {
        // 暗黑模式直接取填充色的透明度
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ButtonColorUtil.getMaskColorForContext(null, getBackgroundColor());
        }
        // In light mode the press color is a fixed danger press resource and does not depend on
        // the fill.
        return ContextUtils.getColorLegacy(R.color.ui_theme_danger_press_color);
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_white1_color);
    }

    @Override
    public int getDisabledTextColor() {
        // Dark mode uses the neutral level4 color for disabled text; light mode keeps white2 text
        // over the danger2 disabled fill.
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_white2_color);
    }

    @Override
    public int getStrokeColor() {
        // Every stroke state uses the transparent cell color, and getStrokeWidth returns 0.
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getPressedStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getDisabledBackgroundColor() {
        // The dark disabled fill is overlay_area; the light one is danger2.
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_theme_danger2_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getPressedTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_white1_color);
    }

    @Override
    public void setIndentStart(int color) {

    }

    @Override
    public int getBackgroundColor() {
        // Both branches return danger1, so the fill, and with it the dark pressed mask input, is
        // the same in either mode.
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_theme_danger1_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_theme_danger1_color);
    }

    @Override
    public boolean isBlueAlternative() {
        // Returns true for this theme; WeakDangerTheme returns true as well.
        return true;
    }

    @Override
    public int getStrokeWidth() {
        return 0;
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
