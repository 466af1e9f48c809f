/*
 * Zero-argument callback that closes the permission dock view when invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class RemoteDetailPageClose17(private val receiver: RemotePermissionDockView) :
    () -> Unit {
    override fun invoke() = receiver.close()
}
