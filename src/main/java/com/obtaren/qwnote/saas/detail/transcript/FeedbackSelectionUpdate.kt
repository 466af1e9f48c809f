/*
 * Item transform that returns a copy of a feedback item with the given selection applied and its
 * submitting flag cleared.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptFeedback

internal class FeedbackSelectionUpdate(
    private val selection: MinutesTranscriptFeedback
) : Function1<MinutesFeedbackItemUiState, MinutesFeedbackItemUiState> {
    override fun invoke(item: MinutesFeedbackItemUiState): MinutesFeedbackItemUiState {
        return item.copy(
            selection = selection,
            submitting = false
        )
    }
}
