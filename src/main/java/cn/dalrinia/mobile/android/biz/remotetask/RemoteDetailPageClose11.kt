/*
 * Zero-argument callback that calls close on the held image viewer each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer

internal class RemoteDetailPageClose11(private val receiver: QWImageViewer) : () -> Unit {
    override fun invoke() = receiver.close()
}
