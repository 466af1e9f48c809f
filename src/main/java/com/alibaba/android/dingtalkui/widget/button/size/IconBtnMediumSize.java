/*
 * Size spec for a medium icon button with plain text, a dp36 height, dp22 text, a dp7 icon and dp8
 * horizontal padding, each resolved from dimension resources through ContextUtils on every call.
 * Icon spacing comes from ButtonSizeSpec's default getIconSpacing.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ButtonSizeSpec;

public class IconBtnMediumSize implements ButtonSizeSpec {
    @Override
    public boolean isBoldText() {
        return false;
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp36);
    }

    @Override
    public int getTextSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp22);
    }

    @Override
    public int getIconSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp7);
    }

    @Override
    public int getHorizontalPadding() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp8);
    }
}
