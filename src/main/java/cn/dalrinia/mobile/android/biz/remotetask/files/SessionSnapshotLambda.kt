/*
 * Callback bound to one bridge that stores each incoming state on the window, closes the window
 * when the phase is CLOSED, and otherwise applies the phase only while the window is in the
 * foreground or presenting.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import com.alibaba.dalrinia.core.LocalFilePreviewPhase
import unnamed.LocalFilePreviewState

/** Applies a session snapshot only while its bridge is still the window's current one. */
private class SessionSnapshotLambda(
    private val window: RemoteFileWindow,
    private val bridge: LocalFilePreviewBridge,
) : (LocalFilePreviewState) -> Unit {
    override fun invoke(
        snapshot: LocalFilePreviewState,
    ) {
        val session = window.session ?: return
        // The identity check drops snapshots from a replaced bridge.
        if (session.bridge !== bridge || !window.isActive) return
        window.fileState = snapshot
        if (snapshot.phase == LocalFilePreviewPhase.CLOSED) {
            window.close(RemoteFileCloseReason.READER_CLOSED)
        } else if (window.foreground || window.presentation.isShowing()) {
            window.applySessionPhase(session, snapshot)
        }
    }
}
