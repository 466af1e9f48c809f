/*
 * Form row that pairs the shared label and required indicator with a switch, which findViews binds
 * after the base views. The checked state, the change listener and the enabled flag are all
 * forwarded to the switch. This view keeps no state of its own.
 */
package com.alibaba.android.dingtalkui.form.control;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 带switch的表单控件
 */
public class DtSwitchFormView extends AbstractControlFormView {
    public DtSwitchView switchView;

    public DtSwitchFormView(@NonNull Context context) {
        super(context);
    }

    public DtSwitchFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSwitchFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void findViews() {
        super.findViews();
        // This must be bound here, not in a constructor body, because the base init calls the
        // overridden setEnabled, which uses switchView, right after findViews.
        switchView = findViewById(R.id.sv_switch);
    }

    /**
     * 是否已选中
     *
     * @return boolean
     */
    public boolean isChecked() {
        return switchView.isChecked();
    }

    /**
     * @return 表单label view
     */
    @Override
    public AbstractTextView getLabelViewInParent() {
        return findViewById(R.id.label_level1);
    }

    /**
     * @return 必填标识view
     */
    @Override
    public AbstractImageView getMustFillIndicatorViewInParent() {
        return findViewById(R.id.rav_must_fill);
    }


    /**
     * 设置是否已选中
     *
     * @param checked checked
     */
    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Extends the base cascade so the switch follows the row's enabled state.
        switchView.setEnabled(enabled);
    }

    public void setOnCheckListener(DtSwitchView.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_form_control_switch_layout;
    }

}
