/*
 * Shrinks TextBtnMediumSize to a dp20 height and dp13 text, keeping its plain text and its zero
 * icon size and padding.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class TextBtnSmallSize extends TextBtnMediumSize {
    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp20);
    }

    @Override
    public int getTextSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp13);
    }
}
