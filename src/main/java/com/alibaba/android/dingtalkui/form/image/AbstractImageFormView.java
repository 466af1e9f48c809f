/*
 * Abstract base for image form rows that adds no behaviour of its own: each of its three
 * constructors hands its arguments straight to AbstractFormView, so subclasses inherit the form
 * view's setup unchanged.
 */
package com.alibaba.android.dingtalkui.form.image;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.form.AbstractFormView;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class AbstractImageFormView extends AbstractFormView {

    public AbstractImageFormView(@NonNull Context context) {
        super(context);
    }

    public AbstractImageFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractImageFormView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
