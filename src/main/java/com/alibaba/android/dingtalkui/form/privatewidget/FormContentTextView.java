/*
 * Body text view for showing a form field's value, limited to one line and given the content text
 * colour after the parent constructor has run.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtBodyTextView;

import android.annotation.Nullable;

/**
 * 表单通用控件中展示内容的 TextView。
 */
public class FormContentTextView extends DtBodyTextView {

    public FormContentTextView(Context context) {
        super(context);
        initContentStyle();
    }

    public FormContentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initContentStyle();
    }

    public FormContentTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initContentStyle();
    }

    private void initContentStyle() {
        // setSingleLine keeps long values on one line instead of wrapping them, and the colour is
        // applied after it.
        this.setSingleLine();
        this.setTextColor(getResources().getColor(R.color.ui_common_text_content_text_color));
    }
}
