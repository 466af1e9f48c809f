/*
 * Gives indicator bounds from dimension resources read on each call. getLeft returns
 * ui_common_tab_indicator_margin_bottom_fix_S, getTop returns the shared margin_horizontal
 * dimension, and height and width read the _S height and the fixed _S width. TabSizeFactory
 * returns this for SIZE_MEDIUM, SIZE_SMALL and any unknown size.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.Bounds;

public class TabIndicatorSizeSmallSize implements Bounds {

    @Override
    public int getLeft() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_indicator_margin_bottom_fix_S);
    }

    @Override
    public int getTop() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_indicator_margin_horizontal);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_indicator_height_S);
    }

    @Override
    public int getWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_indicator_width_fix_S);
    }
}
