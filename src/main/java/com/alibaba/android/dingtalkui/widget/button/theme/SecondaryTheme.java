/*
 * Gives a secondary button with an overlay_area fill, level1 text and transparent strokes of zero
 * width. Colors are resolved on each call. The pressed fill, disabled text and disabled fill
 * switch on AppSessionManager's dark-mode flag, and the dark pressed fill is derived from
 * getBackgroundColor. Indents stay at 0, and their setters ignore the argument.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.DividerStyle2;

/**
 * 白色背景的次按钮
 */
public class SecondaryTheme extends DividerStyle2 {

    public SecondaryTheme() {
        super(0);
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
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
        // The light press uses the shared overlay press color, the same resource GraySupportTheme
        // and WeakDangerTheme use.
        return ContextUtils.getColorLegacy(R.color.ui_common_overlay_press_color);
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    @Override
    public int getDisabledTextColor() {
        //暗黑模式使用灰色
        if (AppSessionManager.getInstance().isDarkMode()) {
            // Light mode uses level3 instead, so disabled text differs between the two modes.
            return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_level3_base_color);
    }

    @Override
    public int getStrokeColor() {
        // The stroke is transparent in normal, pressed and disabled states, and its width is 0.
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getPressedStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    //背景颜色
    @Override
    public int getDisabledBackgroundColor() {
        // In dark mode the disabled fill equals the normal fill, so only the text color marks the
        // button as disabled; light mode switches to black6.
        if (AppSessionManager.getInstance().isDarkMode()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_black6_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    //内容颜色
    @Override
    public int getPressedTextColor() {
        // Pressed text equals normal text, so the press shows only through the fill.
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    @Override
    public void setIndentStart(int color) {

    }

    // 填充色
    @Override
    public int getBackgroundColor() {
        // The same resource is used in both modes, and the dark pressed mask is built from this
        // value.
        return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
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
    public int getStrokeWidth() {
        return 0;
    }

}
