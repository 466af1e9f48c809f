package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.DesktopRemoteSessionRef

/**
 * Passes the session and a string that may be null to updatePendingStatus.
 */
internal class SubmissionChangedRef(page: RemoteDetailPage) : (DesktopRemoteSessionRef, String?) -> Unit {
    private val page = page

    override fun invoke(value1: DesktopRemoteSessionRef, value2: String?) {
        page.updatePendingStatus(value1, value2)
    }
}
