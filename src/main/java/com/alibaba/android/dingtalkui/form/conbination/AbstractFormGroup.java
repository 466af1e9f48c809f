/*
 * Base class for grouping several form rows in a LinearLayoutCompat. It adds no state or behavior
 * of its own, and its three constructors pass their arguments straight to the superclass.
 */
package com.alibaba.android.dingtalkui.form.conbination;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import android.annotation.Nullable;

/**
 * 这个抽象类是 form系列组合的抽象类，像group view 一样可以组合多个Form view
 */
public abstract class AbstractFormGroup extends LinearLayoutCompat {


    public AbstractFormGroup(Context context) {
        super(context);
    }

    public AbstractFormGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFormGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
