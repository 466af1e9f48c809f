/*
 * Button theme with primary1 text over a tinted fill, transparent zero-width strokes, a dp3
 * divider and fixed zero indents. The background, pressed background, disabled colors and pressed
 * text switch on AppSessionManager's new-UI flag on each call. One instance can therefore return
 * different values if the flag changes between calls.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.DividerStyle2;

public class BlueAlternativeTheme extends DividerStyle2 {
    public BlueAlternativeTheme() {
        super(0);
    }

    @Override
    public int getPressedBackgroundColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            // Under the new UI, the pressed fill is computed from this class's own
            // getBackgroundColor, which is the overlay area color in that mode, via
            // ButtonColorUtil. A color with alpha below 128 becomes the shared press overlay;
            // otherwise it is blended 51/255 toward a fixed mask.
            return ButtonColorUtil.getMaskColorForContext(null, getBackgroundColor());
        }
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary2_color);
    }

    @Override
    public int getStrokeColor() {
        // Stroke colors in all three states are the transparent cell color, and the stroke width
        // is 0.
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getPressedStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color);
    }

    @Override
    public int getDisabledBackgroundColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary3_color);
    }

    @Override
    public int getDisabledTextColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary2_color);
    }

    @Override
    public int getStrokeWidth() {
        return 0;
    }

    @Override
    public int getPressedTextColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary_press_color);
    }

    /**
     * Setters ignore the indent they are given, so both indent getters always return 0.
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
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            // This value also feeds the new-UI pressed fill above, so changing it changes that
            // color as well.
            return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary3_color);
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }
}
