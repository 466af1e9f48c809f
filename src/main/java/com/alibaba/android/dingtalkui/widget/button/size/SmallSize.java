/*
 * Size spec for small buttons with plain text, a fixed dp28 height, dp14 text and a dp12 icon.
 * Icon spacing and horizontal padding read AppSessionManager's new-UI flag on each call. With the
 * flag on, they are dp4 spacing and dp30 padding; with it off, spacing 0 and dp4 padding.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.ButtonSizeSpec;

public class SmallSize implements ButtonSizeSpec {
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
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp14);
    }

    @Override
    public int getIconSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp12);
    }

    @Override
    public int getIconSpacing() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp4);
        }
        return 0;
    }

    @Override
    public int getHorizontalPadding() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            // Under the new UI the padding becomes dp30, the same value that LargeSize and
            // MediumSize use in that mode.
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp30);
        }
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp4);
    }
}
