/*
 * A popup with the same layout and behaviour as the arrow popup, but with its arrow switched off
 * when built.
 */
package com.alibaba.android.dingtalkui.popup;

import android.content.Context;

import android.annotation.NonNull;

public class DtPopupWindow extends DtPopupWindowWithArrow {
    public DtPopupWindow(@NonNull Context context) {
        super(context);
        // tooltipLayout is already created by the super constructor, so the arrow can be disabled
        // here.
        setArrowEnabled(false);
    }
}
