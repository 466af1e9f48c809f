package cn.dalrinia.mobile.android.biz.remotetask

/** Clears the page's alert view and reports "delete" once the page is deleted. */
class ClearPendingDeleteRunnable(
    page: RemoteDetailPage,
    private val callback: (String) -> Unit,
) : Runnable {
    private val page = page

    override fun run() {
        page.setAlertView(null)
        // Checked after clearing; when the page isn't deleted, only the alert is cleared.
        if (page.isDeleted) {
            callback("delete")
        }
    }
}
