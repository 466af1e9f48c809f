package cn.dalrinia.mobile.android.biz.remotetask

/** Clears the page's alert view. */
class ClearPendingRunnable(page: RemoteDetailPage) : Runnable {
    private val page = page

    override fun run() {
        // Passing null removes the alert view instead of replacing it.
        page.setAlertView(null)
    }
}
