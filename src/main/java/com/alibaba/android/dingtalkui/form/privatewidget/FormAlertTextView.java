/*
 * Caption text view styled for form error messages: each of the three constructors applies a red
 * text colour over an alert background colour taken from resources.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtCaptionTextView;

import android.annotation.Nullable;

/**
 * 表单批量编辑框上的异常提示控件。
 */
public class FormAlertTextView extends DtCaptionTextView {

    public FormAlertTextView(Context context) {
        super(context);

        initAlertStyle();
    }

    public FormAlertTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAlertStyle();
    }

    public FormAlertTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAlertStyle();
    }

    /**
     * Applied after the DtCaptionTextView constructor returns, so these colours replace any text
     * colour or background that the parent set.
     */
    private void initAlertStyle() {
        int textColor = getResources().getColor(R.color.ui_common_red1_color);
        this.setTextColor(textColor);
        int backGroundColor = getResources().getColor(R.color.ui_common_util_alert_bg_color);
        this.setBackgroundColor(backGroundColor);
    }
}
