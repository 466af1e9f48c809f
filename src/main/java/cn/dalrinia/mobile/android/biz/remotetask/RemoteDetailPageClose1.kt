/*
 * Zero-argument callback that closes the given detail viewport each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.detail.RemoteDetailViewport

internal class RemoteDetailPageClose1(private val receiver: RemoteDetailViewport) : () -> Unit {
    override fun invoke() = receiver.close()
}
