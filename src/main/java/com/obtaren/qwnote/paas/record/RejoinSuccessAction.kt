/*
 * Applies a rejoin result on the main thread. A result arriving after termination or a finish
 * request is destroyed, and a null result is retried the same way as a failure. A real conference
 * session is bound and marked as joined.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.conf.IConfSession
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class RejoinSuccessAction(
    private val confSession: IConfSession?,
    private val backendSession: MoziBackendSession,
    private val callback: RejoinConfCallback
) : () -> Unit {
    override fun invoke() {
        MoziRealtimeMinutesBackend.trace(
            "[4G][joinTrace] rejoinConf onSuccess session!=null=${confSession != null} confId=${confSession?.getConfId()} state=${confSession?.getState()}"
        )
        if (backendSession.terminated || backendSession.finishRequested) {
            // Errors from destroy are swallowed, so cleaning up an unwanted session cannot throw
            // on the main thread.
            confSession?.let { session -> runCatching { session.destroy() } }
            return
        }
        if (confSession == null) {
            if (backendSession.rejoinCount < 3) {
                backendSession.scheduleDelayedRejoin()
                return
            }
            backendSession.fail("realtime_join_conf_failed", "rejoin returned null")
            return
        }
        // Binding comes before joined is set and before the readiness notification.
        backendSession.bindConfSession(confSession)
        backendSession.joined = true
        backendSession.notifyInitialRunningIfReady()
    }
}
