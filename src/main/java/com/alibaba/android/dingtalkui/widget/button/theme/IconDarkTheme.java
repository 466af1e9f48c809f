/*
 * Overrides only the text color of the icon-button base theme, using level1; every other value
 * comes from AbstractIconButtonTheme.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 深色的Icon按钮
 */
public class IconDarkTheme extends AbstractIconButtonTheme {

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }
}
