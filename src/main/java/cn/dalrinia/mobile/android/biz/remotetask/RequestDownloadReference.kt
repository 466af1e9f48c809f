/*
 * Exposes the download adapter's requestDownload as a function value: a tracking ID and a callback
 * taking a nullable string go in, and the adapter's AutoCloseable comes back.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.artifacts.adapter.RustArtifactFileDownloadAdapter

internal class RequestDownloadReference(
    downloads: RustArtifactFileDownloadAdapter,
) : (String, (String?) -> Unit) -> AutoCloseable {
    private val downloads = downloads

    override fun invoke(trackingID: String, callback: (String?) -> Unit): AutoCloseable {
        return downloads.requestDownload(trackingID, callback)
    }
}
