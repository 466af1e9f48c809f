/*
 * Body text view for a form control's name, given the level-one base colour after the parent
 * constructor runs.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtBodyTextView;

import android.annotation.Nullable;

/**
 * 表单通用控件中控件的名称的 TextView。
 */
public class FormLabelTextView extends DtBodyTextView {

    public final String labelName = "Level1LabelTextView";

    public FormLabelTextView(Context context) {
        super(context);

        initLabelStyle();
    }

    public FormLabelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initLabelStyle();
    }

    public FormLabelTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLabelStyle();
    }

    /**
     * Uses the same colour resource as FormEditText's text and the input view's normalTextColor,
     * so labels and inputs share one tone.
     */
    private void initLabelStyle() {
        int textColor = getResources().getColor(R.color.ui_common_level1_base_color);
        this.setTextColor(textColor);
    }
}
