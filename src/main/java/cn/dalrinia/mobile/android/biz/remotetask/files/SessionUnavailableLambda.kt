package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.R

/** Shows the unavailable message while the window is active and in the foreground. */
private class SessionUnavailableLambda(
    private val window: RemoteFileWindow,
) : () -> Unit {
    override fun invoke() {
        if (window.isActive && window.foreground) {
            // A null file state counts as not closing.
            val closing = window.fileState?.closing == true
            window.previewView.showError(R.string.remote_file_unavailable, closing)
        }
    }
}
