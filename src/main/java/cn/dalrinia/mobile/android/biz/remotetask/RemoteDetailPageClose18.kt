/*
 * Zero-argument callback that closes the detail controller when invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class RemoteDetailPageClose18(private val receiver: RemoteDetailController) : () -> Unit {
    override fun invoke() = receiver.close()
}
