package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.R
import java.util.concurrent.CancellationException

internal suspend fun RemoteFilePreviewView.runOwnedBlock(block: suspend () -> Unit, version: Long) {
    try {
        block()
    } catch (error: CancellationException) {
        // Rethrown so that cancellation keeps propagating and is not reported as an unavailable
        // file.
        throw error
    } catch (exception: Exception) {
        // Only report the failure if no newer preview has replaced this one.
        if (version == this.currentVersion) {
            showError(R.string.remote_file_unavailable)
        }
    }
}
