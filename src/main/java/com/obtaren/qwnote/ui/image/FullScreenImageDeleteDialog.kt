/*
 * Shows a confirmation alert before an image is deleted from the full-screen preview, and runs the
 * caller's callback only when the destructive delete button is pressed.
 */
package com.obtaren.qwnote.ui.image

import android.content.Context
import com.obtaren.qwnote.ui.R
import com.obtaren.qwnote.ui.dialog.QNAlertDialog

/**
 * FullScreenImageDeleteDialog
 *
 * 全屏图片预览页的删除二次确认弹窗。
 */
internal object FullScreenImageDeleteDialog {

    /**
     * 显示图片删除二次确认弹窗。
     *
     * 弹窗使用 QNAlertDialog，包含默认的负向按钮和“删除”按钮。
     * 用户点击“删除”后执行 onConfirm；
     * 点击负向按钮或关闭弹窗时不会执行删除操作。
     */
    fun show(
        context: Context,
        title: CharSequence?,
        message: CharSequence?,
        onConfirm: () -> Unit
    ): QNAlertDialog {
        // The builder chain ends in show(), so the returned dialog is already on screen; the
        // delete listener ignores both of its arguments.
        return QNAlertDialog.builder(context)
            .setTitle(title)
            .setMessage(message)
            .setDefaultNegativeButton()
            .setFatalPositiveButton(R.string.qwennote_common_delete) { _, _ ->
                onConfirm()
            }
            .show()
    }
}
