/*
 * Supplies fixed size values for an ImageInfo: isValid is false and isFlipped is true, width and
 * height read the dp12 and dp14 dimensions, and getRotation reads ui_common_sub_tab_height_M, each
 * looked up anew on every call.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ImageInfo;

public class SubTabMediumSize implements ImageInfo {

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp12);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp14);
    }

    @Override
    public int getRotation() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_sub_tab_height_M);
    }

    @Override
    public boolean isFlipped() {
        return true;
    }
}
