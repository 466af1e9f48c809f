/*
 * Base size for text-only buttons: plain dp17 text on a dp24 height, with icon size and padding
 * fixed at 0. TextBtnSmallSize and TextBtnLargeSize extend it and replace only the height and text
 * size.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ButtonSizeSpec;

public class TextBtnMediumSize implements ButtonSizeSpec {
    @Override
    public boolean isBoldText() {
        return false;
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp24);
    }

    @Override
    public int getTextSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp17);
    }

    @Override
    public int getIconSize() {
        return 0;
    }

    @Override
    public int getHorizontalPadding() {
        return 0;
    }
}
