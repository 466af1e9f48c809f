/*
 * Wraps a thumbnail request so that invoking this function releases it.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

internal class DeliveredCloseReleaseRequest(
    private val request: RemoteArtifactThumbnailRequests.Request
) : () -> Unit {
    override fun invoke() {
        request.release()
    }
}
