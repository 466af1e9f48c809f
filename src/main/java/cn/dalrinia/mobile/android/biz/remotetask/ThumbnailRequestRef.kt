/*
 * Binds requestThumbnail of the uploaded-image requests to a function type; the result callback
 * may receive null, and requestThumbnail's AutoCloseable is returned as is.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

internal class ThumbnailRequestRef(private val requests: RemoteUploadedImageRequests) :
    (String, (ImageSource?) -> Unit) -> AutoCloseable {
    override fun invoke(requestId: String, result: (ImageSource?) -> Unit): AutoCloseable =
        requests.requestThumbnail(requestId, result)
}
