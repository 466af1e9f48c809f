/*
 * Tells the session's listener about the pause, but only while the session is neither terminated
 * nor asked to finish.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class PausedNotification(
    private val backendSession: MoziBackendSession
) : () -> Unit {
    override fun invoke() {
        if (!backendSession.terminated && !backendSession.finishRequested) {
            backendSession.listener.onPaused()
        }
    }
}
