/*
 * Forwards each session reference it receives to the held page's updateStream and returns nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.DesktopRemoteSessionRef

internal class PresentationChangedRef(page: RemoteDetailPage) : (DesktopRemoteSessionRef) -> Unit {
    private val page = page

    override fun invoke(value: DesktopRemoteSessionRef) {
        page.updateStream(value)
    }
}
