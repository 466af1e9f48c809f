package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.DesktopRemoteSessionRef

/**
 * Passes the session and both flags to presentationChanged in the same order.
 */
internal class OpeningChangedRef(page: RemoteDetailPage) : (DesktopRemoteSessionRef, Boolean, Boolean) -> Unit {
    private val page = page

    override fun invoke(value1: DesktopRemoteSessionRef, value2: Boolean, value3: Boolean) {
        page.presentationChanged(value1, value2, value3)
    }
}
