/*
 * Counterpart to HighStyle with the same body text size dimension id, but the level1 base color
 * resource id and the plain default typeface.
 */
package com.alibaba.android.dingtalkui.dialog.style;

import android.graphics.Typeface;

import com.alibaba.android.dingtalkui.R;

import unnamed.FontSpec;

public class NormalStyle implements FontSpec {
    @Override
    public int getWeight() {
        return R.color.ui_common_level1_base_color;
    }

    @Override
    public int getStyle() {
        return R.dimen.ui_common_body_text_size;
    }

    @Override
    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}
