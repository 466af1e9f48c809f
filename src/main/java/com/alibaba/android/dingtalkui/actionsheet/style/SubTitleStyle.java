/*
 * Styles an action sheet item with level-2 title and subtitle colors and a level-3 hint. Title and
 * caption sizes come from the fixed dp14 and dp13 resources rather than from the large-mode flag.
 */
package com.alibaba.android.dingtalkui.actionsheet.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.AbstractDtActionSheetItemViewStyle;

public class SubTitleStyle extends AbstractDtActionSheetItemViewStyle {

    @Override
    public int titleColor() {
        return R.color.ui_common_level2_base_color;
    }

    @Override
    public int titleTextSize() {
        return R.dimen.dp14;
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
        return R.dimen.dp13;
    }
}
