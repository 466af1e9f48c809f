/*
 * Styles an action sheet item with a bold level-2 title at the dp17 dimension, a level-2 subtitle,
 * a level-3 hint and a dp13 caption. Among these styles only this one overrides isBold.
 */
package com.alibaba.android.dingtalkui.actionsheet.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.AbstractDtActionSheetItemViewStyle;

public class TitleStyle extends AbstractDtActionSheetItemViewStyle {

    @Override
    public int titleColor() {
        return R.color.ui_common_level2_base_color;
    }

    @Override
    public int titleTextSize() {
        return R.dimen.dp17;
    }

    @Override
    public boolean isBold() {
        return true;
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
