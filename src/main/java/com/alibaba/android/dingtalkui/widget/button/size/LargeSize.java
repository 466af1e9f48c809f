/*
 * Size spec for large buttons that always uses bold text, a dp44 height and dp17 text. Icon size,
 * icon spacing and horizontal padding depend on AppSessionManager's new-UI flag. The flag is read
 * on every call rather than cached, so the values follow the flag at the moment a button asks.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.ButtonSizeSpec;

public class LargeSize implements ButtonSizeSpec {
    @Override
    public boolean isBoldText() {
        return true;
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp44);
    }

    @Override
    public int getTextSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp17);
    }

    @Override
    public int getIconSize() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp24);
        }
        // With the new UI off, a large button leaves no room for an icon: the icon size is 0 here,
        // and the icon spacing below is also 0.
        return 0;
    }

    @Override
    public int getIconSpacing() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp10);
        }
        return 0;
    }

    @Override
    public int getHorizontalPadding() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp30);
        }
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp8);
    }
}
