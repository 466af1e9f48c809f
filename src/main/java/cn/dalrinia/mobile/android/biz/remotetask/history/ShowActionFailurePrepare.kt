package cn.dalrinia.mobile.android.biz.remotetask.history

internal class ShowActionFailurePrepare(private val controller: RemoteHistoryController) {
    suspend fun run() {
        // Only retries the failed task action; no snapshot is applied here.
        controller.bridge.retryTaskAction()
    }
}
