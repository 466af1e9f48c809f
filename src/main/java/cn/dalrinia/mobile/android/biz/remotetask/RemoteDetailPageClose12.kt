/*
 * Zero-argument callback that closes the held uploaded-image requests object each time it is
 * invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

internal class RemoteDetailPageClose12(private val receiver: RemoteUploadedImageRequests) : () -> Unit {
    override fun invoke() = receiver.close()
}
