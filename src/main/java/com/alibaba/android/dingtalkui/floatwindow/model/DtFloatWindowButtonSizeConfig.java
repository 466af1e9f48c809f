/*
 * Flat, non-rounded button sizing for the float window. Each size is read from a dimension
 * resource through ContextUtils on every call and is not cached here.
 */
package com.alibaba.android.dingtalkui.floatwindow.model;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ButtonSizeSpec;

public class DtFloatWindowButtonSizeConfig implements ButtonSizeSpec {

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
        // The dp8 gap between icon and text is the only value the small-screen config changes; it
        // uses dp4.
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp8);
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
