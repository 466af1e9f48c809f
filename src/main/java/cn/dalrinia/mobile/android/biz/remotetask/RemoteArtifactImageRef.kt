/*
 * Sends remote artifact image requests for the given id through the page's
 * requestRemoteArtifactImage and returns its AutoCloseable handle unchanged.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.imageloading.ImageSource

internal class RemoteArtifactImageRef(private val page: RemoteDetailPage) :
    (String, (ImageSource.LocalFile) -> Unit) -> AutoCloseable {
    override fun invoke(requestId: String, result: (ImageSource.LocalFile) -> Unit): AutoCloseable =
        page.requestRemoteArtifactImage(requestId, result)
}
