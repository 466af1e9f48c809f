/*
 * Smaller counterpart of IconBtnMediumSize, also with plain text: dp28 height, dp18 text, a dp5
 * icon and dp6 horizontal padding, each looked up from dimension resources through ContextUtils on
 * every call. Icon spacing comes from ButtonSizeSpec's default.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ButtonSizeSpec;

public class IconBtnSmallSize implements ButtonSizeSpec {
    @Override
    public boolean isBoldText() {
        return false;
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp28);
    }

    @Override
    public int getTextSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp18);
    }

    @Override
    public int getIconSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp5);
    }

    @Override
    public int getHorizontalPadding() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp6);
    }
}
