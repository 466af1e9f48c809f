/*
 * Closes the held remote artifact thumbnail requests object each time this no-argument action is
 * invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteArtifactThumbnailRequests

internal class RemoteArtifactThumbnailCloseAction(thumbnails: RemoteArtifactThumbnailRequests) : () -> Unit {
    private val thumbnails = thumbnails

    override fun invoke() {
        thumbnails.close()
    }
}
