/*
 * Deprecated outlined theme that takes every color straight from resources, with no new-UI branch.
 * It uses a dp1 line_hard stroke in all states and level-1 text both normal and pressed. Both the
 * normal and disabled backgrounds use the secondary button fill, and the shared press overlay is
 * used when pressed.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.DividerStyle2;

@Deprecated
public class BlueLinearTheme extends DividerStyle2 {
    public BlueLinearTheme() {
        super(0);
    }

    @Override
    public int getPressedBackgroundColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_overlay_press_color);
    }

    @Override
    public int getStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getPressedStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    @Override
    public int getStrokeWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp1);
    }

    @Override
    public int getDisabledTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
    }

    @Override
    public int getDisabledBackgroundColor() {
        // The disabled look keeps the normal fill and line color and changes only the text, to
        // level 4.
        return ContextUtils.getColorLegacy(R.color.ui_button_secondary_bg_color);
    }

    @Override
    public int getPressedTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    /**
     * Indent setters are no-ops and the getters return 0, so indents set from outside never apply.
     */
    @Override
    public void setIndentStart(int indent) {
    }

    @Override
    public int getIndentStart() {
        return 0;
    }

    @Override
    public void setIndentEnd(int indent) {
    }

    @Override
    public int getIndentEnd() {
        return 0;
    }

    @Override
    public int getBackgroundColor() {
        return ContextUtils.getColorLegacy(R.color.ui_button_secondary_bg_color);
    }

    @Override
    public int getDividerHeight() {
        // The divider height is dp3, the same as in the other DividerStyle2 themes shown.
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }
}
