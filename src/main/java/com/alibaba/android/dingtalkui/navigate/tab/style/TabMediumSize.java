/*
 * Supplies medium tab size values for an ImageInfo, with isValid false and isFlipped true. Width
 * reads the description text size dimension and getRotation reads ui_common_tab_height_M, each on
 * every call.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.ImageInfo;

public class TabMediumSize implements ImageInfo {

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_description_text_size);
    }

    @Override
    public int getHeight() {
        // Large-font mode is checked on every call, so switching it on or off changes the result
        // without rebuilding this object: dp16 when it is on, dp13 when it is off.
        if (AppSessionManager.getInstance().isLargeFontMode()) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp16);
        } else {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp13);
        }
    }

    @Override
    public int getRotation() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_height_M);
    }

    @Override
    public boolean isFlipped() {
        return true;
    }
}
