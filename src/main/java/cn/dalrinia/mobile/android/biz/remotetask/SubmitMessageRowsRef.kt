package cn.dalrinia.mobile.android.biz.remotetask

/**
 * Each invocation calls submitRows again; no deduplication or throttling happens here.
 */
internal class SubmitMessageRowsRef(private val page: RemoteDetailPage) : () -> Unit {
    override fun invoke() {
        page.submitRows()
    }
}
