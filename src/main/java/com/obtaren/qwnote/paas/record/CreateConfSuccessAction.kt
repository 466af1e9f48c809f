/*
 * Runs after createConf returns. It binds the new conference session to the backend session, then
 * starts the conference-info fetch and recording.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.conf.IConfSession
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class CreateConfSuccessAction(
    private val session: MoziBackendSession,
    private val confSession: IConfSession?,
) : () -> Unit {
    override fun invoke() {
        // If the session was terminated meanwhile, a returned conference is destroyed rather than
        // bound. A null result fails the session whether or not it was terminated.
        if (session.terminated || confSession == null) {
            confSession?.destroy()
            if (confSession == null) {
                session.fail("realtime_create_conf_failed", "createConf returned null")
            }
            return
        }
        session.bindConfSession(confSession)
        // Checked only after binding. A taskId of zero or less fails the session before any fetch
        // or recording starts.
        if (session.taskId <= 0L) {
            session.fail("realtime_invalid_task", "taskId is empty after createConf")
            return
        }
        confSession.fetchConfInfo(ConfJoinCallback(session))
        // Recording starts right after the fetch is issued, without waiting for ConfJoinCallback.
        session.startRecord(true)
    }
}
