/*
 * Form edit text restricted to one line with a lighter hint colour, built on FormEditText's
 * unfocused, borderless style.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;

import android.annotation.Nullable;

/**
 * 不允许换行的编辑框。
 */
public class FormFixedEditText extends FormEditText {

    public FormFixedEditText(Context context) {
        super(context);
        initStyle();
    }

    public FormFixedEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public FormFixedEditText(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle();
    }

    private void initStyle() {
        // setSingleLine keeps the content on one line, so Enter does not insert a newline; this
        // runs after the parent's private style setup.
        this.setSingleLine();
        this.setHintTextColor(getResources().getColor(R.color.ui_common_level4_base_color));
    }

}
