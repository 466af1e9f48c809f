/*
 * Deprecated outlined gray theme with a dp1 line_hard stroke in every state and level-1 text both
 * normal and pressed. It uses the secondary button fill for normal and disabled backgrounds and
 * the press overlay when pressed. Colors are routed through resolveColor. Stroke width and divider
 * height always use the legacy dimension lookup.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import android.content.Context;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.DividerStyle2;

@Deprecated
public class GrayLinearTheme extends DividerStyle2 {
    /**
     * Stays null after the no-arg constructor, which sends resolveColor down the legacy path.
     * Because the field is public, it can also be assigned later.
     */
    public Context context;

    public GrayLinearTheme(Context context) {
        super(0);
        this.context = context;
    }

    public GrayLinearTheme() {
        super(0);
    }

    @Override
    public int getPressedBackgroundColor() {
        return resolveColor(R.color.ui_common_overlay_press_color);
    }

    @Override
    public int getStrokeColor() {
        return resolveColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getPressedStrokeColor() {
        return resolveColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        return resolveColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getTextColor() {
        return resolveColor(R.color.ui_common_level1_base_color);
    }

    @Override
    public int getStrokeWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp1);
    }

    @Override
    public int getDisabledTextColor() {
        return resolveColor(R.color.ui_common_level4_base_color);
    }

    @Override
    public int getDisabledBackgroundColor() {
        return resolveColor(R.color.ui_button_secondary_bg_color);
    }

    @Override
    public int getPressedTextColor() {
        return resolveColor(R.color.ui_common_level1_base_color);
    }

    /**
     * Indent setters ignore their value, so both indent getters always return 0.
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
        return resolveColor(R.color.ui_button_secondary_bg_color);
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }

    // Uses the theme context when one was given, otherwise the legacy lookup.
    public final int resolveColor(int defaultColor) {
        // The null check happens before getThemedColor is called, so a theme built without a
        // context never passes null to it.
        if (this.context == null) {
            return ContextUtils.getColorLegacy(defaultColor);
        }
        return ContextUtils.getThemedColor(this.context, defaultColor);
    }
}
