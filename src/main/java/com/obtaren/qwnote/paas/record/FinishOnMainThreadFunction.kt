/*
 * Wraps a session so its finishOnMainThread can be passed as a no-argument function value.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class FinishOnMainThreadFunction(private val receiver: MoziBackendSession) : () -> Unit {
    override fun invoke() {
        receiver.finishOnMainThread()
    }
}
