/*
 * Callback that closes the held preview source when invoked, and does nothing if that source is
 * null.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource

private class PreparedSourceCloseAction(
    private val prepared: DesktopRemoteFilePreviewSource?,
) : () -> Unit {
    override fun invoke() {
        prepared?.close()
    }
}
