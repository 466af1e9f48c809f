package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

/**
 * Lets resumeOnMainThread be passed wherever a no-argument function is expected.
 */
internal class ResumeOnMainThreadAction(
    private val session: MoziBackendSession
) : () -> Unit {
    override fun invoke() = session.resumeOnMainThread()
}
