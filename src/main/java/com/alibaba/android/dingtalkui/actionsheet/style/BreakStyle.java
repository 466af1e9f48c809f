/*
 * Implements the action sheet style directly, with red title, subtitle and hint colors. Title and
 * caption sizes are chosen on every call from the session's large-mode flag, so a change in that
 * flag takes effect the next time a view asks for them.
 */
package com.alibaba.android.dingtalkui.actionsheet.style;

import com.alibaba.android.dingtalkui.R;

import unnamed.ActionSheetStyle;
import unnamed.AppSessionManager;

public class BreakStyle implements ActionSheetStyle {

    @Override
    public int titleColor() {
        return R.color.ui_common_red1_color;
    }

    @Override
    public int titleTextSize() {
        return AppSessionManager.getInstance().isLargeMode() ? R.dimen.dp17 : R.dimen.ui_common_headline2_text_size;
    }

    @Override
    public int subtitleColor() {
        return R.color.ui_common_red1_color;
    }

    @Override
    public int hintColor() {
        return R.color.ui_common_red1_color;
    }

    @Override
    public int captionTextSize() {
        return AppSessionManager.getInstance().isLargeMode() ? R.dimen.dp13 : R.dimen.ui_common_caption_text_size;
    }
}
