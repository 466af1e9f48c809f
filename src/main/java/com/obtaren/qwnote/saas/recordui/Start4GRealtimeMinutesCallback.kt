/*
 * Receives the result of starting a 4G realtime minutes session and turns it into a deferred
 * action for the view model's dispatchCreationResult. On success, the session is wrapped in a
 * session dispatch; on failure, the QNError is wrapped in an error dispatch. Publishing happens
 * only when the view model runs the action it was handed.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession

internal class Start4GRealtimeMinutesCallback(
    private val viewModel: MinutesRealtimeViewModel,
) : QNCallback<RealtimeMinutesSession> {
    override fun onException(error: QNError) {
        viewModel.dispatchCreationResult(
            Start4GRealtimeMinutesErrorDispatch(
                viewModel = viewModel,
                error = error,
            ),
        )
    }

    override fun onSuccess(session: RealtimeMinutesSession) {
        viewModel.dispatchCreationResult(
            Start4GRealtimeMinutesSessionDispatch(
                viewModel = viewModel,
                value = session,
            ),
        )
    }
}
