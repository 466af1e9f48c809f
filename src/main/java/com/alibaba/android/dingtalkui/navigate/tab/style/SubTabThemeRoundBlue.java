/*
 * Returns resource ids for a sub-tab theme in which selection changes both text and background.
 * Selected uses ui_theme_primary1_color on the blue drawable, unselected uses level2 on the black
 * drawable, and pressed text uses level3.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import com.alibaba.android.dingtalkui.R;

import unnamed.SubTabTheme;

public class SubTabThemeRoundBlue implements SubTabTheme {
    @Override
    public int getSelectedTextColor() {
        return R.color.ui_theme_primary1_color;
    }

    @Override
    public int getSelectedBackground() {
        return R.drawable._ui_private_sub_tab_text_bg_blue;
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
