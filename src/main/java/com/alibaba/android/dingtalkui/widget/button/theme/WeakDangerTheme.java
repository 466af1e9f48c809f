/*
 * Gives a secondary danger button: an overlay_area fill with danger1 text, transparent strokes of
 * zero width, and indents fixed at 0. Colors are looked up on each call. The pressed fill,
 * disabled fill and disabled text switch on AppSessionManager's dark-mode flag, and the dark
 * pressed fill is derived from getBackgroundColor. isBlueAlternative returns true, as it does in
 * RedTheme.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.DividerStyle2;

/**
 * 主色调为红色的次按钮
 */
public class WeakDangerTheme extends DividerStyle2 {

    public WeakDangerTheme() {
        super(0);
    }

    /**
     * The dark press color is a mask over getBackgroundColor, which is overlay_area here.
     */
    @Override
    public int getPressedBackgroundColor() {
        // 暗黑模式直接取填充色的透明度
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ButtonColorUtil.getMaskColorForContext(null, getBackgroundColor());
        }
        // The light press uses the shared overlay press color, not a shade of the danger text.
        return ContextUtils.getColorLegacy(R.color.ui_common_overlay_press_color);
    }

    @Override
    public int getDisabledBackgroundColor() {
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
        }
        // In dark mode the disabled fill equals the normal fill; light mode uses black6, the same
        // as SecondaryTheme's light disabled fill.
        return ContextUtils.getColorLegacy(R.color.ui_common_black6_color);
    }

    @Override
    public int getStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getPressedStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getStrokeWidth() {
        // 没有边框，设置为0
        return 0;
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }

    @Override
    public int getBackgroundColor() {
        // The same fill as SecondaryTheme; the two themes differ in their text colors.
        return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_theme_danger1_color);
    }

    /**
     * 禁用状态下按钮字体颜色
     */
    @Override
    public int getDisabledTextColor() {
        //暗黑模式使用灰色
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
        }
        // Light disabled text is danger2, the resource RedTheme uses for its light disabled fill.
        return ContextUtils.getColorLegacy(R.color.ui_theme_danger2_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getPressedTextColor() {
        // Pressed text equals normal text, so the press shows only through the fill.
        return ContextUtils.getColorLegacy(R.color.ui_theme_danger1_color);
    }

    /**
     * The argument is dropped, so getIndentStart keeps returning 0.
     */
    @Override
    public void setIndentStart(int color) {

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

    @Override
    public boolean isBlueAlternative() {
        return true;
    }
}
