/*
 * Exports the session's file, hands the local path to the office opener, and waits for the
 * opener's accepted callback before completing the export bridge. The button's loading state is
 * cleared at the end, but only if the view still shows the same version.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withContext
import unnamed.Snapshot2 as RemoteTaskFileSnapshot
import kotlinx.coroutines.NonCancellable

internal class ExportAndOpen(
    private val session: RemoteLocalFileSession,
    private val button: QWPrimaryButton,
    private val version: Long,
    private val view: RemoteFilePreviewView,
    private val opener: RemoteOfficeFileOpener,
    private val snapshot: RemoteTaskFileSnapshot,
    private val mimeType: String?,
) {
    suspend fun run() {
        val bridge = session.exportFile()
        // A null bridge means nothing was exported, so the spinner is cleared and there is nothing
        // to complete.
        if (bridge == null) {
            button.setLoading(false)
            return
        }
        try {
            val localPath = awaitExportToken(bridge)
            // If the version went stale meanwhile, opening is skipped but the bridge is still
            // completed in finally.
            if (version == view.currentVersion && view.isCurrent()) {
                val completable = CompletableDeferred<Unit>()
                // Suspends until the accepted callback completes it.
                if (opener.openFile(localPath, snapshot.documentTitle, mimeType, AcceptedCallback(completable))) {
                    completable.await()
                }
            }
        } finally {
            // NonCancellable lets the bridge complete even when the coroutine was cancelled.
            withContext(NonCancellable) {
                bridge.completeAwait()
            }
            if (version == view.currentVersion && view.isCurrent()) {
                button.setLoading(false)
            }
        }
    }
}
