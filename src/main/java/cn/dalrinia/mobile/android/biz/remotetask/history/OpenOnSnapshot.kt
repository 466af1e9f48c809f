/*
 * Forwards run to the controller's applySnapshot, adding no checks or state of its own.
 */
package cn.dalrinia.mobile.android.biz.remotetask.history

/**
 * OpenOnSnapshot 方法引用：应用 bridge 快照。
 */
internal class OpenOnSnapshot(private val controller: RemoteHistoryController) {
    fun run() {
        controller.applySnapshot()
    }
}
