/*
 * Supplies the resource IDs an action sheet item uses for an action entry: a level-1 title color
 * at title text size, a level-2 subtitle color and caption text size, while every other style
 * value comes from the abstract base class.
 */
package com.alibaba.android.dingtalkui.actionsheet.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.AbstractDtActionSheetItemViewStyle;

public class ActionStyle extends AbstractDtActionSheetItemViewStyle {

    @Override
    public int titleColor() {
        return R.color.ui_common_level1_base_color;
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
    public int captionTextSize() {
        return R.dimen.ui_common_caption_text_size;
    }
}
