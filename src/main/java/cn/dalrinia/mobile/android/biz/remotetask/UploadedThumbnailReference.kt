/*
 * Exposes the uploaded image requests' requestThumbnail as a function value: a string and a
 * callback taking a nullable ImageSource go in, and its AutoCloseable comes back.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

internal class UploadedThumbnailReference(
    requests: RemoteUploadedImageRequests,
) : (String, (ImageSource?) -> Unit) -> AutoCloseable {
    private val requests = requests

    override fun invoke(value: String, callback: (ImageSource?) -> Unit): AutoCloseable {
        return requests.requestThumbnail(value, callback)
    }
}
