/*
 * Binds the local uploaded-image requests' request method to a function type; the id and result
 * callback pass straight through, and its AutoCloseable is returned as is.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedLocalImageRequests

internal class LocalImageRequestRef(private val requests: RemoteUploadedLocalImageRequests) :
    (String, (ImageSource.LocalFile) -> Unit) -> AutoCloseable {
    override fun invoke(requestId: String, result: (ImageSource.LocalFile) -> Unit): AutoCloseable =
        requests.request(requestId, result)
}
