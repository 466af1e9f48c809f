/*
 * Common parent for form rows that carry an interactive control, such as the switch and segment
 * rows. It only forwards each constructor, so inflation, view binding and attribute loading still
 * happen in the base form view.
 */
package com.alibaba.android.dingtalkui.form.control;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.form.AbstractFormView;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 *这个类是所有有实际功能的form的基类
 */

public abstract class AbstractControlFormView extends AbstractFormView {

    public AbstractControlFormView(@NonNull Context context) {
        super(context);
    }

    public AbstractControlFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractControlFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
