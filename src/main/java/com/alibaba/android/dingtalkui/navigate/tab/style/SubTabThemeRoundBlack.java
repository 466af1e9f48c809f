/*
 * Returns resource ids for a sub-tab theme: level1 text when selected, level2 when unselected and
 * level3 when pressed. Both states use the black background drawable, so selection shows only
 * through text color.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import com.alibaba.android.dingtalkui.R;

import unnamed.SubTabTheme;

public class SubTabThemeRoundBlack implements SubTabTheme {
    @Override
    public int getSelectedTextColor() {
        return R.color.ui_common_level1_base_color;
    }

    @Override
    public int getSelectedBackground() {
        return R.drawable._ui_private_sub_tab_text_bg_black;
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
        return R.drawable._ui_private_sub_tab_text_bg_black;
    }
}
