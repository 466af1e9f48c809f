package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * Inherits non-bold text and zero icon and padding. Its dp17 text is the medium's, on a taller
 * dp36 height.
 */
public class TextBtnLargeSize extends TextBtnMediumSize {
    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp36);
    }

    @Override
    public int getTextSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp17);
    }
}
