/*
 * Gray loading theme: getIndex blends the level-2 base color with white, and getCount comes from
 * AbstractLoadingButtonTheme as dp17.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 灰色主题
 */
public class GrayTheme extends AbstractLoadingButtonTheme {
    @Override
    public int getIndex() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color), Color.WHITE, 5);
    }
}
