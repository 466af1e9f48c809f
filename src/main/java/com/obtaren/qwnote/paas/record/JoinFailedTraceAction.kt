/*
 * Traces a failed RTC translate task join, then asks the session to close the failed task, passing
 * the failure along. A null failure traces null for code and message.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import unnamed.ApiError

internal class JoinFailedTraceAction(
    private val failure: ApiError?,
    private val session: MoziBackendSession,
    private val rtcTranslateTask: RtcTranslateTaskDescriptor,
) : () -> Unit {
    override fun invoke() {
        MoziRealtimeMinutesBackend.trace("[joinRtcTranslateTask] failed code=" + failure?.errorCode + " message=" + failure?.message)
        session.closeFailedRtcTranslateTask(rtcTranslateTask, failure)
    }
}
