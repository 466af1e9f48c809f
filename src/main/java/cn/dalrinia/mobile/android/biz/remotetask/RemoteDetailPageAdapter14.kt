/*
 * Zero-argument callback that triggers the controller's retry each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class RemoteDetailPageAdapter14(private val receiver: RemoteDetailController) :
    () -> Unit {
    override fun invoke() = receiver.retry()
}
