/*
 * Handles a failed rejoin on the main thread. It logs the failure first, drops it once the session
 * has ended, and otherwise retries or fails the session.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import unnamed.ApiError

internal class RejoinFailureAction(
    private val failure: ApiError?,
    private val backendSession: MoziBackendSession
) : () -> Unit {
    override fun invoke() {
        MoziRealtimeMinutesBackend.trace(
            "[4G][joinTrace] rejoinConf onFail errCode=${failure?.errorCode} errMsg=${failure?.message} rejoinCount=${backendSession.rejoinCount}"
        )
        if (backendSession.terminated || backendSession.finishRequested) return
        // With rejoinCount at 0, 1 or 2, another delayed rejoin is scheduled; at 3 or more the
        // session fails with the SDK error attached.
        if (backendSession.rejoinCount < 3) {
            backendSession.scheduleDelayedRejoin()
            return
        }
        backendSession.failFailure("realtime_conf_ended", failure)
    }
}
