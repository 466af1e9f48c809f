/*
 * Rounded button sizing for the float window. It is larger than the other two configs in text size
 * (dp15) and minimum width (dp30), and it is the only one of the three to override getSpacing.
 */
package com.alibaba.android.dingtalkui.floatwindow.model;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ButtonSizeSpec;

public class DtFloatWindowV8ButtonSize implements ButtonSizeSpec {

    @Override
    public int getSpacing() {
        // getSpacing returns dp8; neither of the other two float-window size configs overrides
        // this ButtonSizeSpec member.
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp8);
    }

    @Override
    public boolean isRounded() {
        return true;
    }

    @Override
    public int getTextSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp15);
    }

    @Override
    public int getIconSpacing() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp4);
    }

    @Override
    public int getMinWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp30);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp36);
    }
}
