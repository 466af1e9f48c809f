/*
 * Filled theme with white1 text on a primary1 background, transparent zero-width strokes, a dp3
 * divider and zero indents. The pressed background and the disabled text and fill consult
 * AppSessionManager's new-UI flag on each call. The normal background, normal text and pressed
 * text do not.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.DividerStyle2;

public class BlueMainTheme extends DividerStyle2 {
    public BlueMainTheme() {
        super(0);
    }

    /**
     * Among the themes shown, only this one overrides isBlueAlternative, and it returns true.
     */
    @Override
    public boolean isBlueAlternative() {
        return true;
    }

    @Override
    public int getPressedBackgroundColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            // Under the new UI, the pressed fill is derived from the primary1 background via
            // ButtonColorUtil. Alpha below 128 yields the shared press overlay; otherwise the
            // color is mixed 51/255 toward a fixed mask, with its alpha kept.
            return ButtonColorUtil.getMaskColorForContext(null, getBackgroundColor());
        }
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary_press_color);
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
    public int getDisabledStrokeColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_white1_color);
    }

    @Override
    public int getStrokeWidth() {
        return 0;
    }

    @Override
    public int getDisabledTextColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            // The disabled state uses level-4 text on the overlay area color under the new UI, and
            // white2 text on primary2 otherwise.
            return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_white2_color);
    }

    @Override
    public int getDisabledBackgroundColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary2_color);
    }

    @Override
    public int getPressedTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_white1_color);
    }

    /**
     * Both indent setters discard the value, so indents always read as 0.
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
        return ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color);
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }
}
