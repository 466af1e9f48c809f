/*
 * Callable that cancels the delivered request's job when invoked, doing nothing if no job is set.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

internal class DeliveredCloseCancelJob(
    private val delivered: RemoteArtifactThumbnailRequests.Delivered
) : () -> Unit {
    override fun invoke() {
        delivered.request.job?.cancel()
    }
}
