package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFileCloseReason
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFileWindow

/** Closes the file window, if there is one, because its parent page closed. */
internal class RemoteFileWindowCloseAction(window: RemoteFileWindow?) : () -> Unit {
    private val window = window

    override fun invoke() {
        if (window != null) {
            // Always passes PARENT_CLOSED as the reason; with no window, invoking this does
            // nothing.
            window.close(RemoteFileCloseReason.PARENT_CLOSED)
        }
    }
}
