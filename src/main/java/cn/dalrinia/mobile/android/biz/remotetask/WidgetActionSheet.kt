package cn.dalrinia.mobile.android.biz.remotetask

import android.content.Context
import androidx.appcompat.app.AlertDialog
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ResponseAction
import unnamed.PreparedWidgetAction

/**
 * Asks the user to confirm the platform action a remote widget prepared (the prompt
 * DesktopRemoteChatBridge.createWatch returns): the address to open, the text to copy or reply,
 * or the delivered file (by [fileName]) to open. Confirm hands the prompt id to [onConfirm] and
 * keeps the sheet open while the page submits it ([isSubmitting]); the page closes it once the
 * confirmation completes. Cancel, back or a tap outside hand the prompt id to [onDismiss].
 */
internal class WidgetActionSheet(
    private val context: Context,
    private val prompt: PreparedWidgetAction,
    private val onConfirm: (String) -> Unit,
    private val onDismiss: (String) -> Unit,
    private val fileName: String?,
) : AutoCloseable {
    private var dialog: AlertDialog? = null
    private var closed = false

    /** True from the confirmation until the sheet is closed. */
    var isSubmitting = false
        private set

    fun show() {
        if (closed || dialog != null) return
        val shown = AlertDialog.Builder(context)
            .setTitle(R.string.remote_widget_action_title)
            .setMessage(describe(prompt.target))
            .setPositiveButton(R.string.common_confirm, null)
            .setNegativeButton(R.string.common_cancel, null)
            .setOnDismissListener {
                // A dismissal the page did not ask for (cancel, back, outside tap) withdraws the prompt.
                if (!closed) {
                    closed = true
                    dialog = null
                    onDismiss(prompt.id)
                }
            }
            .create()
        dialog = shown
        shown.show()
        shown.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            if (!closed && !isSubmitting) {
                isSubmitting = true
                it.isEnabled = false
                onConfirm(prompt.id)
            }
        }
        shown.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
            if (!isSubmitting) shown.dismiss()
        }
    }

    private fun describe(target: ResponseAction): String = when (target) {
        is ResponseAction.OpenUrl -> target.url
        is ResponseAction.Copy -> target.text
        is ResponseAction.Reply -> target.text
        is ResponseAction.OpenArtifact -> fileName ?: target.artifactId
        else -> ""
    }

    /** Closes the sheet without withdrawing the prompt (the page decides what happens to it). */
    override fun close() {
        if (closed) return
        closed = true
        val shown = dialog
        dialog = null
        shown?.dismiss()
    }
}
