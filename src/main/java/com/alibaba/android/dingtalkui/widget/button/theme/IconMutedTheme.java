/*
 * Overrides only the text color of the icon-button base theme, using level2 instead of the level1
 * used by IconDarkTheme; everything else is inherited.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 弱化颜色的Icon按钮
 */
public class IconMutedTheme extends AbstractIconButtonTheme {

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color);
    }
}
