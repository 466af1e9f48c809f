/*
 * Closes the controller when its account access reports unavailable; otherwise run does nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask.history

/**
 * OpenAccountCheck 方法引用：远端历史不可用时关闭入口。
 */
internal class OpenAccountCheck(private val controller: RemoteHistoryController) {
    fun run() {
        if (!controller.accountAccess.isAvailable()) {
            controller.close()
        }
    }
}
