/*
 * Zero-argument callback that closes the held file preview navigation each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation

internal class RemoteDetailPageClose13(private val receiver: FilePreviewNavigation) : () -> Unit {
    override fun invoke() = receiver.close()
}
