/*
 * Gives a stroked button fixed colors and sizes, each looked up through ContextUtils on every
 * call. It has no dark-mode branch and keeps no state of its own. The only value passed to the
 * parent is 0, through super(0). The indent getters always return 0 and the indent setters drop
 * their argument, so indents cannot change.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.DividerStyle2;

/**
 * 主色调为白色的描边按钮主题
 */
@Deprecated
public class GraySupportTheme extends DividerStyle2 {

    public GraySupportTheme() {
        super(0);
    }

    @Override
    public int getDividerHeight() {
        // The divider height is the dp3 dimension resource, returned as an int.
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }

    @Override
    public int getPressedBackgroundColor() {
        // The pressed fill is the shared overlay press color, not a shade of getBackgroundColor,
        // so changing the fill leaves it unchanged.
        return ContextUtils.getColorLegacy(R.color.ui_common_overlay_press_color);
    }

    /**
     * Text color. It uses the same resource as getPressedTextColor.
     */
    @Override
    public int getTextColor() {
        //按钮内部字体颜色
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    /**
     * Disabled text uses level4, while normal and pressed text both use level1.
     */
    @Override
    public int getDisabledTextColor() {
        //按钮text颜色/边框颜色
        return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
    }

    /**
     * Normal, pressed and disabled strokes all use line_hard, so the border color never changes
     * with state; only getStrokeWidth sets its size.
     */
    @Override
    public int getStrokeColor() {
        //按钮边框颜色
        return ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getPressedStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    /**
     * The disabled fill and stroke match the normal ones, so only the text color sets a disabled
     * button apart.
     */
    @Override
    public int getDisabledBackgroundColor() {
        return ContextUtils.getColorLegacy(R.color.ui_button_secondary_bg_color);
    }

    @Override
    public int getStrokeWidth() {
        // 边框为1dp
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp1);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getPressedTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    /**
     * The argument is dropped, so getIndentStart keeps returning 0.
     */
    @Override
    public void setIndentStart(int color) {

    }

    /**
     * Same resource as getDisabledBackgroundColor. The press color is a separate overlay and is not
     * derived from this fill.
     */
    @Override
    public int getBackgroundColor() {
        return ContextUtils.getColorLegacy(R.color.ui_button_secondary_bg_color);
    }

    @Override
    public int getIndentStart() {
        return 0;
    }

    /**
     * The argument is dropped, so getIndentEnd keeps returning 0.
     */
    @Override
    public void setIndentEnd(int color) {

    }

    @Override
    public int getIndentEnd() {
        return 0;
    }

}
