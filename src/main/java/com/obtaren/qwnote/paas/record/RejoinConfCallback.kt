/*
 * Receives the outcome of a conference rejoin and hands each result to the session's main thread,
 * as a RejoinSuccessAction or a RejoinFailureAction, which then decide whether to bind the
 * session, retry or fail.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.conf.IConfSession
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import unnamed.ApiError
import unnamed.ResultCallback6

internal class RejoinConfCallback(
    private val backendSession: MoziBackendSession
) : ResultCallback6<IConfSession> {
    override fun onSuccess(confSession: IConfSession?) {
        backendSession.runOnMainThread(RejoinSuccessAction(confSession, backendSession, this))
    }

    override fun onFail(failure: ApiError?) {
        backendSession.runOnMainThread(RejoinFailureAction(failure, backendSession))
    }
}
