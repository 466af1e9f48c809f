/*
 * Blue loading theme: getIndex blends the blue1 color with white, and getCount comes unchanged
 * from AbstractLoadingButtonTheme as dp17.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 蓝色主题
 */
public class BlueTheme extends AbstractLoadingButtonTheme {

    @Override
    public int getIndex() {
        return ColorUtils.blendColors(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color), Color.WHITE, 5);
    }
}
