/*
 * Returns resource ids for a sub-tab theme in which selected, unselected and pressed text all use
 * level2 and both backgrounds use the same black drawable. These values alone therefore make no
 * visible difference between states.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import com.alibaba.android.dingtalkui.R;

import unnamed.SubTabTheme;

public class SubTabThemeFilter implements SubTabTheme {
    @Override
    public int getSelectedTextColor() {
        return R.color.ui_common_level2_base_color;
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
        return R.color.ui_common_level2_base_color;
    }

    @Override
    public int getUnselectedBackground() {
        return R.drawable._ui_private_sub_tab_text_bg_black;
    }
}
