/*
 * Compact variant of DtFloatWindowButtonSizeConfig for the float window, with the same non-rounded
 * shape, dp14 text size, dp6 minimum width and dp36 height, each resolved on every call through
 * ContextUtils.
 */
package com.alibaba.android.dingtalkui.floatwindow.model;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ButtonSizeSpec;

public class DtFloatWindowSmallScreenButtonSizeConfig implements ButtonSizeSpec {

    @Override
    public boolean isRounded() {
        return false;
    }

    @Override
    public int getTextSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp14);
    }

    @Override
    public int getIconSpacing() {
        // The only difference from the default config: the icon-to-text gap uses dp4 instead of
        // dp8.
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp4);
    }

    @Override
    public int getMinWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp6);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp36);
    }
}
