/*
 * Supplies fixed size values for an ImageInfo: isValid is false and isFlipped is true, width and
 * height read the dp13 and dp15 dimensions, and getRotation reads ui_common_sub_tab_height_L, each
 * looked up anew on every call.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ImageInfo;

public class SubTabLargeSize implements ImageInfo {

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp13);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp15);
    }

    @Override
    public int getRotation() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_sub_tab_height_L);
    }

    @Override
    public boolean isFlipped() {
        return true;
    }
}
