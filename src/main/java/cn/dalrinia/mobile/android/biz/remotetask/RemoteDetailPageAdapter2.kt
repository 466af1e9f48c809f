/*
 * Forwards each permission decision to the controller's permission method as a single-argument
 * callback.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.QWImageViewerRequest

internal class RemoteDetailPageAdapter2(private val receiver: RemoteDetailPage) :
    (QWImageViewerRequest) -> Unit {
    override fun invoke(request: QWImageViewerRequest) = receiver.previewImages(request)
}
