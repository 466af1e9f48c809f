/*
 * Function object that calls the session's pauseOnMainThread each time it is invoked.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class PauseOnMainThreadAction(
    private val session: MoziBackendSession
) : () -> Unit {
    override fun invoke() = session.pauseOnMainThread()
}
