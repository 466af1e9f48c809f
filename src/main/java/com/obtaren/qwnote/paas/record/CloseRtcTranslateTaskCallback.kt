/*
 * Traces the outcome of closing the remote conference during finish. Neither branch touches
 * session state, so a failed close is only logged.
 */
package com.obtaren.qwnote.paas.record

import unnamed.ApiError
import unnamed.ResultCallback6

class CloseRtcTranslateTaskCallback(private val confId: String) : ResultCallback6<Any> {
    override fun onSuccess(result: Any?) {
        MoziRealtimeMinutesBackend.trace("[finish] remote conference closed confId=$confId")
    }

    override fun onFail(failure: ApiError?) {
        MoziRealtimeMinutesBackend.trace("[finish] close failed code=" + failure?.errorCode + " message=" + failure?.message)
    }
}
