/*
 * A deferred action that, when invoked, passes the created session to the view model's
 * publishCreatedSession.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeMinutesSession

internal class BluetoothSessionCreated(
    private val viewModel: MinutesRealtimeViewModel,
    private val value: RealtimeMinutesSession,
) : () -> Unit {
    override fun invoke() {
        viewModel.publishCreatedSession(value)
    }
}
