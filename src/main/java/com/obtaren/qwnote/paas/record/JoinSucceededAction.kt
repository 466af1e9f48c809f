/*
 * Marks the session joined after the conference join succeeds and lets it report running once
 * ready. Does nothing after termination.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class JoinSucceededAction(private val session: MoziBackendSession) : () -> Unit {
    override fun invoke() {
        if (!session.terminated) {
            session.joined = true
            session.notifyInitialRunningIfReady()
        }
    }
}
