/*
 * A deferred action built on a successful 4G start; invoking it publishes the stored session
 * through the view model.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeMinutesSession

internal class Start4GRealtimeMinutesSessionDispatch(
    private val viewModel: MinutesRealtimeViewModel,
    private val value: RealtimeMinutesSession,
) : () -> Unit {
    override fun invoke() {
        viewModel.publishCreatedSession(value)
    }
}
