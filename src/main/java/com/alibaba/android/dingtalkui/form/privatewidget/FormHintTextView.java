/*
 * Body text view that displays hint text for form controls on a single line in a faded content
 * colour.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtBodyTextView;

import android.annotation.Nullable;

/**
 * 表单通用控件中展示 hint 的 TextView。
 */
public class FormHintTextView extends DtBodyTextView {

    public FormHintTextView(Context context) {
        super(context);
        initHintStyle();
    }

    public FormHintTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initHintStyle();
    }

    public FormHintTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initHintStyle();
    }

    @SuppressWarnings("ConstantConditions")
    private void initHintStyle() {
        // The hint is shown as this view's ordinary text, so single-line mode and the muted colour
        // apply to that text, not to an edit text's hint.
        this.setSingleLine();
        int hintColor = getResources().getColor(R.color.ui_common_content_fg_color_alpha_28);
        this.setTextColor(hintColor);
    }
}
