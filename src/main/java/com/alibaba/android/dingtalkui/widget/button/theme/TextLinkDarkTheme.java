/*
 * Reuses TextTheme's transparent, borderless setup and replaces only the three text colors: level1
 * for normal and pressed text, level4 when disabled. The pressed fill, including its dark-mode
 * mask, still comes from TextTheme.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class TextLinkDarkTheme extends TextTheme {

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    @Override
    public int getDisabledTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color);
    }

    @Override
    public int getPressedTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

}
