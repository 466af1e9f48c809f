/*
 * Emphasized FontSpec: getWeight yields a color resource id, getStyle the body text size dimension
 * id, and getTypeface the default bold typeface.
 */
package com.alibaba.android.dingtalkui.dialog.style;

import android.graphics.Typeface;

import com.alibaba.android.dingtalkui.R;

import unnamed.FontSpec;

public class HighStyle implements FontSpec {
    @Override
    public int getWeight() {
        return R.color.ui_common_blue1_color;
    }

    @Override
    public int getStyle() {
        return R.dimen.ui_common_body_text_size;
    }

    @Override
    public Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
