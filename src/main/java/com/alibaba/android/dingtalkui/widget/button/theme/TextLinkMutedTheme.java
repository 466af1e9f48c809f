/*
 * Reuses TextTheme's transparent, borderless setup with muted text: level2 normally, level1 when
 * pressed and level4 when disabled, so pressing strengthens the text. Fills, strokes and the dark
 * pressed mask come from TextTheme.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class TextLinkMutedTheme extends TextTheme {

    @Override
    public int getTextColor() {
        return ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color);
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
