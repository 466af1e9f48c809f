/*
 * Wraps a preview view as a callback that closes it when invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class RemoteFilePreviewViewCloseAction(
    private val receiver: RemoteFilePreviewView,
) : () -> Unit {
    override fun invoke() {
        receiver.close()
    }
}
