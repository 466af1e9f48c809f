/*
 * Names the two toast styles and ties each one to the status icon drawable shown with it, which
 * the UI module reads through getIconResId.
 */
package com.obtaren.qwnote.ui.toast;

import com.obtaren.qwnote.ui.R;

import androidx.annotation.DrawableRes;

/**
 * 提示/吐司Toast 样式。
 */
public enum QNToastStyle {
    SUCCESS(R.drawable.qwennote_ic_status_success),
    DANGER(R.drawable.qwennote_ic_status_error);

    private final int iconResId;

    QNToastStyle(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }

    public final int getIconResId$qwen_note_ui_release() {
        return iconResId;
    }
}
