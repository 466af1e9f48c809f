/*
 * Wraps a session so its completeOnMainThread can be passed as a plain no-argument function value.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class CompleteOnMainThreadFunction(private val receiver: MoziBackendSession) : () -> Unit {
    override fun invoke() {
        receiver.completeOnMainThread()
    }
}
