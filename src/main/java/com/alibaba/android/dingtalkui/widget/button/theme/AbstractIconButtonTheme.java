/*
 * Shared colors and geometry for icon button themes: no stroke, divider or indents, a transparent
 * background, and level-1 text when pressed. It does not define getTextColor. The pressed and
 * disabled backgrounds depend on AppSessionManager's new-UI flag, which is read on each call.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.ButtonTheme;

public abstract class AbstractIconButtonTheme implements ButtonTheme {
    @Override
    public int getDividerHeight() {
        return 0;
    }

    @Override
    public int getPressedBackgroundColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            // Under the new UI, the pressed fill is derived from getBackgroundColor through
            // ButtonColorUtil. A background with alpha under 128 gets the shared press overlay
            // color. A more opaque one is blended 51/255 of the way, about a fifth, toward a fixed
            // mask, keeping its alpha. A subclass that overrides getBackgroundColor therefore
            // changes this result too.
            return ButtonColorUtil.getMaskColorForContext(null, getBackgroundColor());
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_overlay_press_color);
    }

    @Override
    public int getIndentEnd() {
        return 0;
    }

    @Override
    public int getStrokeColor() {
        return 0;
    }

    @Override
    public int getIndentStart() {
        return 0;
    }

    @Override
    public int getDisabledStrokeColor() {
        return 0;
    }

    @Override
    public int getPressedStrokeColor() {
        return 0;
    }

    @Override
    public int getStrokeWidth() {
        return 0;
    }

    @Override
    public int getDisabledTextColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
    }

    @Override
    public int getDisabledBackgroundColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_color);
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    @Override
    public int getIconTintColor() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return 0;
        }
        return 0;
    }

    @Override
    public int getPressedTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    @Override
    public int getBackgroundColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
    }

    /**
     * Both indent setters drop their argument, so getIndentStart and getIndentEnd stay 0 whatever
     * callers set.
     */
    @Override
    public void setIndentStart(int indent) {
    }

    @Override
    public void setIndentEnd(int indent) {
    }
}
