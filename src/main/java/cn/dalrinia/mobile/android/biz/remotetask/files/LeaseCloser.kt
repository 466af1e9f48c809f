/*
 * Closes the playback's current lease when invoked, and does nothing if it is null.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class LeaseCloser(private val playback: RemoteFilePreviewView.RemoteMediaPlayback) : (() -> Unit) {
    override fun invoke() {
        playback.lease?.close()
    }
}
