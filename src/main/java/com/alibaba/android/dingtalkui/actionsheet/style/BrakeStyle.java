/*
 * Gives action sheet items a red title and red subtitle, with the title at content text size; all
 * other values are inherited unchanged from the abstract base class.
 */
package com.alibaba.android.dingtalkui.actionsheet.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.AbstractDtActionSheetItemViewStyle;

public class BrakeStyle extends AbstractDtActionSheetItemViewStyle {

    @Override
    public int titleColor() {
        return R.color.ui_common_red1_color;
    }

    @Override
    public int titleTextSize() {
        return R.dimen.ui_common_content_text_size;
    }

    @Override
    public int subtitleColor() {
        return R.color.ui_common_red1_color;
    }
}
