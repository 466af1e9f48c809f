/*
 * Styles selectable action sheet options with a blue1 title at title text size, level-2 subtitle
 * and level-3 hint colors, and caption text size; the sizes are fixed and do not read the
 * large-mode flag.
 */
package com.alibaba.android.dingtalkui.actionsheet.style;

import com.alibaba.android.dingtalkui.R;

import unnamed.ActionSheetStyle;

public class OptionStyle implements ActionSheetStyle {

    @Override
    public int titleColor() {
        return R.color.ui_common_blue1_color;
    }

    @Override
    public int titleTextSize() {
        return R.dimen.ui_common_title_text_size;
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
        return R.dimen.ui_common_caption_text_size;
    }
}
