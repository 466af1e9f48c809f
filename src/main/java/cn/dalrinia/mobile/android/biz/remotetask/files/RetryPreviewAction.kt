/*
 * Wraps a window as a callback that calls retryPreview each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class RetryPreviewAction(
    private val receiver: RemoteFileWindow,
) : () -> Unit {
    override fun invoke() {
        receiver.retryPreview()
    }
}
