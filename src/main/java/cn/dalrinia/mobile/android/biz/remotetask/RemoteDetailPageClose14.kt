/*
 * Zero-argument callback that calls close on the held local uploaded-image requests object each
 * time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedLocalImageRequests

internal class RemoteDetailPageClose14(private val receiver: RemoteUploadedLocalImageRequests) :
    () -> Unit {
    override fun invoke() = receiver.close()
}
