/*
 * Wraps a dialog as a no-argument callback that dismisses it when invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.app.Dialog

private class DialogDismissAction(
    private val receiver: Dialog,
) : () -> Unit {
    override fun invoke() {
        receiver.dismiss()
    }
}
