/*
 * Handles the conference-info fetch issued after createConf. Success schedules JoinSucceededAction
 * on the main thread, and failure fails the session with realtime_join_conf_failed.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import unnamed.ApiError
import unnamed.ResultCallback6

class ConfJoinCallback(private val session: MoziBackendSession) : ResultCallback6<Any> {
    override fun onSuccess(result: Any?) {
        session.runOnMainThread(JoinSucceededAction(session))
    }

    override fun onFail(failure: ApiError?) {
        session.failFailure("realtime_join_conf_failed", failure)
    }
}
