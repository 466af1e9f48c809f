/*
 * Calls the controller's retry each time it is invoked and does nothing else.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class RemoteDetailPageAdapter15(private val receiver: RemoteDetailController) :
    () -> Unit {
    override fun invoke() = receiver.retry()
}
