/*
 * Handles the result of closing a conference left behind by a failed RTC translate task join. Both
 * branches trace the outcome and then fail the session.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import unnamed.ApiError
import unnamed.ResultCallback6

class CloseFailedRtcTranslateTaskCallback(
    private val rtcTranslateTask: RtcTranslateTaskDescriptor,
    private val session: MoziBackendSession,
    private val code: String,
    private val message: String,
) : ResultCallback6<Any> {
    override fun onSuccess(result: Any?) {
        MoziRealtimeMinutesBackend.trace("[joinRtcTranslateTask] stale conference closed confId=" + rtcTranslateTask.confId)
        // Fails with the join code and message captured at construction, not with anything from
        // the close call.
        session.fail(code, message)
    }

    override fun onFail(failure: ApiError?) {
        MoziRealtimeMinutesBackend.trace("[joinRtcTranslateTask] close failed code=" + failure?.errorCode + " message=" + failure?.message)
        // A failed close still fails the session with the original join error, so the session ends
        // either way.
        session.fail(code, message)
    }
}
