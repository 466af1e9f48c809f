package cn.dalrinia.mobile.android.biz.remotetask

import androidx.appcompat.app.AlertDialog

/** Dismisses the dialog, if there is one. */
internal class DialogDismissAction(dialog: AlertDialog?) : () -> Unit {
    private val dialog = dialog

    override fun invoke() {
        // A null dialog makes this a no-op, so callers need not check first.
        if (dialog != null) dialog.dismiss()
    }
}
