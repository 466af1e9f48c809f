/*
 * Binds the uploaded-image requests' requestDownload to a function type; the callback may receive
 * null, and requestDownload's AutoCloseable is returned as is.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

internal class DownloadRequestRef(private val requests: RemoteUploadedImageRequests) :
    (String, (String?) -> Unit) -> AutoCloseable {
    override fun invoke(requestId: String, callback: (String?) -> Unit): AutoCloseable =
        requests.requestDownload(requestId, callback)
}
