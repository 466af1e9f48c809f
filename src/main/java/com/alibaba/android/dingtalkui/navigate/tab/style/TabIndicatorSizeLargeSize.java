/*
 * Gives indicator bounds from dimension resources read on each call. getLeft returns
 * ui_common_tab_indicator_margin_bottom_fix_L, getTop returns the shared margin_horizontal
 * dimension, and height and width read the _L height and the fixed _L width. TabSizeFactory
 * returns this only for SIZE_LARGE.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.Bounds;

public class TabIndicatorSizeLargeSize implements Bounds {

    @Override
    public int getLeft() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_indicator_margin_bottom_fix_L);
    }

    @Override
    public int getTop() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_indicator_margin_horizontal);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_indicator_height_L);
    }

    @Override
    public int getWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_indicator_width_fix_L);
    }
}
