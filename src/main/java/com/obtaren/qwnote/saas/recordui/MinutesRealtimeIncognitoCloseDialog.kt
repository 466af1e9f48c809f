/*
 * Shows a bottom-sheet confirmation for turning incognito off. onTurnOff receives a completion
 * callback and returns whether the request was started. Both buttons stay disabled from the tap
 * until the request is refused or the callback reports failure, and success closes the sheet.
 * Dismissals are forwarded to onDismiss through the dismiss listener.
 */
package com.obtaren.qwnote.saas.recordui

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout

import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog
import com.obtaren.qwnote.ui.toast.QNToast

class MinutesRealtimeIncognitoCloseDialog(
    context: Context,
    private val onTurnOff: ((Boolean) -> Unit) -> Boolean,
    private val onDismiss: () -> Unit
) {
    private val dialog = QNBottomSheetDialog(context)
    private val cancelButton: Button
    private val turnOffButton: Button

    init {
        val body = LayoutInflater.from(context)
            .inflate(R.layout.dialog_minutes_realtime_incognito_close, FrameLayout(context), false)
        cancelButton = body.findViewById(R.id.minutes_realtime_incognito_close_cancel)
        turnOffButton = body.findViewById(R.id.minutes_realtime_incognito_turn_off)

        cancelButton.setOnClickListener {
            // 取消关闭二次确认
            dialog.dismiss()
        }
        turnOffButton.setOnClickListener {
            // 异步关闭无痕，同时阻止重复提交
            setRequestPending(true)
            // The lambda may run later: true dismisses the sheet, while false only re-enables the
            // buttons and shows no toast.
            val accepted = onTurnOff { success ->
                if (success) {
                    dialog.dismiss()
                } else {
                    setRequestPending(false)
                }
            }
            // False means the request did not start, so the buttons are re-enabled at once and the
            // failure toast is shown.
            if (!accepted) {
                setRequestPending(false)
                showFailure(context)
            }
        }

        dialog.setBody(body)
            .setFloatingSurface(true)
            .setWrapContent(true)
        dialog.setOnDismissListener {
            onDismiss()
        }
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    private fun setRequestPending(pending: Boolean) {
        cancelButton.isEnabled = !pending
        turnOffButton.isEnabled = !pending
    }

    private fun showFailure(context: Context) {
        QNToast.show(context, R.string.qwennote_realtime_incognito_failed, 0)
    }
}
