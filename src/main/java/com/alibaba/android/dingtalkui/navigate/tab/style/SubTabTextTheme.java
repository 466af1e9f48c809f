/*
 * Returns resource ids, not resolved colors or drawables, for a sub-tab theme: level1 text when
 * selected, level2 when unselected and level3 when pressed. Selected and unselected share the same
 * transparent background drawable, so only text color marks selection.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import com.alibaba.android.dingtalkui.R;

import unnamed.SubTabTheme;

public class SubTabTextTheme implements SubTabTheme {
    @Override
    public int getSelectedTextColor() {
        return R.color.ui_common_level1_base_color;
    }

    @Override
    public int getSelectedBackground() {
        return R.drawable._ui_private_sub_tab_text_bg_transparent;
    }

    @Override
    public int getUnselectedTextColor() {
        return R.color.ui_common_level2_base_color;
    }

    @Override
    public int getPressedTextColor() {
        return R.color.ui_common_level3_base_color;
    }

    @Override
    public int getUnselectedBackground() {
        return R.drawable._ui_private_sub_tab_text_bg_transparent;
    }
}
