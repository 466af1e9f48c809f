package cn.dalrinia.mobile.android.biz.remotetask

/** Clears the page's alert view. */
class ClearPendingOnlyRunnable(page: RemoteDetailPage) : Runnable {
    private val page = page

    /**
     * Same as ClearPendingRunnable, with none of ClearPendingDeleteRunnable's delete check.
     */
    override fun run() {
        page.setAlertView(null)
    }
}
