/*
 * Handles a failed detail load, but only when no newer load has started since; that is checked by
 * comparing its generation with the view model's loadGeneration.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesDetailEntry

internal class LoadDetailFailure(
    private val generation: Int,
    private val viewModel: MinutesDetailViewModel,
    private val currentEntry: MinutesDetailEntry,
    private val keepDetailContentVisible: Boolean,
    private val error: QNError
) : () -> Unit {
    override fun invoke() {
        if (generation == viewModel.loadGeneration) {
            // Clears the pending local uuid only when it belongs to this entry, so a request for a
            // different uuid stays pending.
            if (viewModel.localTaskUuidLoadRequested == currentEntry.taskUuid) {
                viewModel.localTaskUuidLoadRequested = null
            }
            // When the old content stays visible, no error state is shown. Otherwise, any code
            // other than "-3" yields RETRYABLE_ERROR.
            if (!keepDetailContentVisible) {
                // Error code "-3" cannot be recovered by retrying
                viewModel.mutablePageState.value =
                    if (error.code == "-3") {
                        MinutesDetailPageState.FATAL_ERROR
                    } else {
                        MinutesDetailPageState.RETRYABLE_ERROR
                    }
            }
        }
    }
}
