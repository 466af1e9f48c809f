/*
 * Form edit text whose only addition over FormEditText is its own hint colour; focus, touch and
 * padding rules come from the parent's style setup.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;

import android.annotation.Nullable;

/**
 * 自适应高度的编辑框。
 */
public class FormAdjustableEditText extends FormEditText {

    public FormAdjustableEditText(Context context) {
        super(context);
        initStyle();
    }

    public FormAdjustableEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public FormAdjustableEditText(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle();
    }

    /**
     * Runs after FormEditText's private initStyle has finished in the super constructor, so the
     * hint colour set here is the final one; being private, the two methods are separate and do
     * not override each other.
     */
    private void initStyle() {
        int hintTextColor = getResources().getColor(R.color.ui_common_text_edit_adjustable_hint_text_color);

        this.setHintTextColor(hintTextColor);
    }
}
