/*
 * Turns a CurrentTimeChangeData into a new MinutesCurrentTimeChangeRequest and publishes it on the
 * view model's mutable state.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.saas.detail.jsbridge.CurrentTimeChangeData

internal class CurrentTimeChangeAction(
    private val viewModel: MinutesDetailViewModel,
    private val change: CurrentTimeChangeData
) : () -> Unit {
    override fun invoke() {
        // The pre-increment gives every request a fresh id, so two requests with the same time and
        // flags still differ, for example id 7 then id 8.
        viewModel.mutableCurrentTimeChangeRequest.value =
            MinutesCurrentTimeChangeRequest(
                requestId = ++viewModel.currentTimeChangeRequestId,
                currentTimeMs = change.currentTimeMs,
                isJumpTranscribeText = change.isJumpTranscribeText,
                preferStartTimeEqualSeekTime = change.preferStartTimeEqualSeekTime
            )
    }
}
