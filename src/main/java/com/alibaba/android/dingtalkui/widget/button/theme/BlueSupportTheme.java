/*
 * Deprecated outlined theme whose colors are all built by ColorUtils.blendColors with the same -1
 * and 5 arguments. They start from two base resources: blue1 for the stroke and text, and
 * level1_contrary for the fill and pressed text. Disabled variants first pass the base through
 * ColorUtils.withAlphaFactor with 0.4 before blending. Nothing here reads the new-UI flag, and
 * every color is recomputed on each call.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.DividerStyle2;

@Deprecated
public class BlueSupportTheme extends DividerStyle2 {
    public BlueSupportTheme() {
        super(0);
    }

    @Override
    public int getPressedBackgroundColor() {
        // The pressed fill is the blue1 blend, the same value as the stroke and text, while the
        // normal fill uses level1_contrary.
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color), -1, 5);
    }

    @Override
    public int getStrokeColor() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color), -1, 5);
    }

    @Override
    public int getPressedStrokeColor() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color), -1, 5);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ColorUtils.blendColors(ColorUtils.withAlphaFactor(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color), 0.4F), -1, 5);
    }

    @Override
    public int getTextColor() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color), -1, 5);
    }

    @Override
    public int getStrokeWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp1);
    }

    @Override
    public int getDisabledTextColor() {
        return ColorUtils.blendColors(ColorUtils.withAlphaFactor(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color), 0.4F), -1, 5);
    }

    @Override
    public int getDisabledBackgroundColor() {
        return ColorUtils.blendColors(ColorUtils.withAlphaFactor(ContextUtils.getColorLegacy(R.color.ui_common_level1_contrary_color), 0.4F), -1, 5);
    }

    @Override
    public int getPressedTextColor() {
        // Pressed text takes the fill's level1_contrary blend, swapping roles with the pressed
        // background.
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_level1_contrary_color), -1, 5);
    }

    /**
     * Indent setters discard their argument, and the getters return 0.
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
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_level1_contrary_color), -1, 5);
    }

    @Override
    public int getDividerHeight() {
        // A dp3 divider, as in the other DividerStyle2 themes here.
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }
}
