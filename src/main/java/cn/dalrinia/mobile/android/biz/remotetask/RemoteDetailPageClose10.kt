/*
 * Zero-argument callback that closes the held image viewer each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer

internal class RemoteDetailPageClose10(private val receiver: QWImageViewer) : () -> Unit {
    override fun invoke() = receiver.close()
}
