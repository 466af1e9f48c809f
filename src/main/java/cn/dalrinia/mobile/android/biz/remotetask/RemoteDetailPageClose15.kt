/*
 * Zero-argument callback that calls close on the held uploaded-image requests each time it is
 * invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

internal class RemoteDetailPageClose15(private val receiver: RemoteUploadedImageRequests) :
    () -> Unit {
    override fun invoke() = receiver.close()
}
