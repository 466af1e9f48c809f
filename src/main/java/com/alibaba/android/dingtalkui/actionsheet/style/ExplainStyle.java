/*
 * Styles explanatory action sheet items with level-3 title and hint colors and a level-2 subtitle,
 * and gives both title and caption the content text size, so the two render at the same size.
 */
package com.alibaba.android.dingtalkui.actionsheet.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.AbstractDtActionSheetItemViewStyle;

public class ExplainStyle extends AbstractDtActionSheetItemViewStyle {

    @Override
    public int titleColor() {
        return R.color.ui_common_level3_base_color;
    }

    @Override
    public int titleTextSize() {
        return R.dimen.ui_common_content_text_size;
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
        return R.dimen.ui_common_content_text_size;
    }
}
