/*
 * Loops while both the scope and the window are active, reading the controller on
 * Dispatchers.Default and showing it only when it differs from the last value shown.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import unnamed.DesktopRemoteArtifactTransferSnapshot

/** Polls the transfer snapshot every 250 ms and shows it while the window is in the foreground. */
internal class ProgressLoopLambda(
    private val window: RemoteFileWindow,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        var displayed: DesktopRemoteArtifactTransferSnapshot? = null
        while (scope.isActive && window.isActive) {
            val latest = withContext(Dispatchers.Default) {
                // A missing request or any thrown exception becomes null.
                runCatching { window.artifactRequest?.controller }.getOrNull()
            }
            // Background ticks leave displayed unchanged, so the latest value appears once the
            // window is in the foreground again.
            if (window.foreground && latest != displayed) {
                window.previewView.showTransfer(latest)
                displayed = latest
            }
            delay(250)
        }
    }
}
