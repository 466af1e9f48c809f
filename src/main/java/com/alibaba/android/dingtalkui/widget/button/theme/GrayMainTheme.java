/*
 * Gray button theme in which every color method branches on AppSessionManager's new-UI flag, read
 * on each call. With the flag on, colors resolve through ContextUtils.getThemedColor against the
 * stored context, and the pressed fill is derived from the background. With the flag off, colors
 * come from the legacy lookup and match GrayLinearTheme's choices, except that disabled text is
 * level 3. Stroke width is dp1 and divider height dp3 in both modes.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import android.content.Context;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.DividerStyle2;

public class GrayMainTheme extends DividerStyle2 {
    /**
     * Null after the no-arg constructor; only the new-UI branches read it, passing it to
     * getThemedColor and getMaskColorForContext.
     */
    public Context context;
    public int savedColor = -1;

    public GrayMainTheme(Context context) {
        super(0);
        this.context = context;
    }

    public GrayMainTheme() {
        super(0);
    }

    @Override
    public int getPressedBackgroundColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            // The new-UI pressed fill is derived from getBackgroundColor, which is the themed
            // transparent cell color. Under alpha 128, the mask util returns the themed press
            // overlay. Otherwise it mixes the color 51/255 toward a fixed mask and keeps its
            // alpha.
            return ButtonColorUtil.getMaskColorForContext(this.context, getBackgroundColor());
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_overlay_press_color);
    }

    @Override
    public int getStrokeColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getThemedColor(this.context, R.color.ui_common_line_hard_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getPressedStrokeColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getThemedColor(this.context, R.color.ui_common_line_hard_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            // The new-UI disabled stroke uses the transparent cell color rather than the line_hard
            // color used in the other states.
            return ContextUtils.getThemedColor(this.context, R.color.ui_common_transparent_cell_bg_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getTextColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getThemedColor(this.context, R.color.ui_common_level1_base_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    @Override
    public int getStrokeWidth() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp1);
        }
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp1);
    }

    @Override
    public int getDisabledTextColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            // Disabled text differs by mode: themed level 4 under the new UI, and legacy level 3
            // otherwise.
            return ContextUtils.getThemedColor(this.context, R.color.ui_common_level4_base_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_level3_base_color);
    }

    @Override
    public int getDisabledBackgroundColor() {
        // The new-UI disabled fill is the overlay area color, as BlueAlternativeTheme and
        // BlueMainTheme use under the new UI.
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getThemedColor(this.context, R.color.ui_common_overlay_area_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_button_secondary_bg_color);
    }

    @Override
    public int getPressedTextColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getThemedColor(this.context, R.color.ui_common_level1_base_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    @Override
    public void setIndentStart(int indent) {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            this.savedColor = indent;
        }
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
            // The new-UI background is the themed transparent cell color, which also drives the
            // pressed fill above.
            return ContextUtils.getThemedColor(this.context, R.color.ui_common_transparent_cell_bg_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_button_secondary_bg_color);
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
    }
}
