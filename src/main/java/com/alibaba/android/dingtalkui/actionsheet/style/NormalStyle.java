/*
 * Default action sheet style with level-1 title, level-2 subtitle and level-3 hint colors. Title
 * and caption sizes are read from the session's large-mode flag on each call: when it is set they
 * use the dp17 and dp13 resources, and otherwise the headline2 and description sizes.
 */
package com.alibaba.android.dingtalkui.actionsheet.style;

import com.alibaba.android.dingtalkui.R;

import unnamed.ActionSheetStyle;
import unnamed.AppSessionManager;

public class NormalStyle implements ActionSheetStyle {

    @Override
    public int titleColor() {
        return R.color.ui_common_level1_base_color;
    }

    @Override
    public int titleTextSize() {
        return AppSessionManager.getInstance().isLargeMode() ? R.dimen.dp17 : R.dimen.ui_common_headline2_text_size;
    }

    @Override
    public int subtitleColor() {
        return R.color.ui_common_level2_base_color;
    }

    @Override
    public int hintColor() {
        return R.color.ui_common_level3_base_color;
    }

    @Override
    public int captionTextSize() {
        return AppSessionManager.getInstance().isLargeMode() ? R.dimen.dp13 : R.dimen.ui_common_description_text_size;
    }
}
