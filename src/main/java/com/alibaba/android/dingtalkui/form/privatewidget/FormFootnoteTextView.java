/*
 * Footnote text view for form controls that differs from its parent only in text colour, a content
 * foreground colour from resources applied in each constructor.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtFootnoteTextView;

import android.annotation.Nullable;

/**
 * 表单通用控件中控件的名称的 TextView。
 */
public class FormFootnoteTextView extends DtFootnoteTextView {

    public FormFootnoteTextView(Context context) {
        super(context);

        initFootnoteStyle();
    }

    public FormFootnoteTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initFootnoteStyle();
    }

    public FormFootnoteTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initFootnoteStyle();
    }

    /**
     * Runs after the DtFootnoteTextView constructor, so this colour overrides any that the parent
     * applied.
     */
    private void initFootnoteStyle() {
        int textColor = getResources().getColor(R.color.ui_common_content_fg_color_alpha_56);
        this.setTextColor(textColor);
    }
}
