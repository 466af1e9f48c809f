package cn.dalrinia.mobile.android.biz.remotetask.history

class ShowActionFailurePrepare(private val controller: RemoteHistoryController) {
    suspend fun run() {
        // Only prepares the bridge; no snapshot is applied here.
        controller.bridge.prepare()
    }
}
