/*
 * Exposes the uploaded image requests' requestDownload as a function value, passing the string and
 * nullable-string callback through and returning its AutoCloseable.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

internal class UploadedDownloadReference(
    requests: RemoteUploadedImageRequests,
) : (String, (String?) -> Unit) -> AutoCloseable {
    private val requests = requests

    override fun invoke(value: String, callback: (String?) -> Unit): AutoCloseable {
        return requests.requestDownload(value, callback)
    }
}
