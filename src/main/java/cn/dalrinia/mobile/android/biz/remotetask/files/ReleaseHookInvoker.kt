/*
 * Runs the playback's release hook as read at invocation, and skips it when null.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class ReleaseHookInvoker(private val playback: RemoteFilePreviewView.RemoteMediaPlayback) : (() -> Unit) {
    override fun invoke() {
        playback.releaseHook?.invoke()
    }
}
