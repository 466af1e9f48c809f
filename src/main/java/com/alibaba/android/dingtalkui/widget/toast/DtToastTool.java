package com.alibaba.android.dingtalkui.widget.toast;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.androidutils.ToastUtils;

/**
 * The design system's toast entry: shows a text for the given duration (0 short, 1 long, as
 * Toast.LENGTH_SHORT / LENGTH_LONG) at the default place, from any thread, through Doraemon's
 * ToastUtils (which drops a text repeated within two seconds). showToast and showAlert are the same
 * plain toast under the names their callers use.
 */
public final class DtToastTool {
    private static final int DEFAULT_GRAVITY = -1;

    private DtToastTool() {
    }

    public static void show(String text, int duration) {
        ToastUtils.show(ContextUtils.appContext, text, DEFAULT_GRAVITY, 0, 0, duration);
    }

    public static void showToast(String text, int duration) {
        show(text, duration);
    }

    public static void showAlert(String text, int duration) {
        show(text, duration);
    }
}
