/*
 * Feedback UI state: either hidden, or ready with an item state for each feedback target.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget

sealed class MinutesTranscriptFeedbackUiState {
    object Hidden : MinutesTranscriptFeedbackUiState()

    data class Ready(val items: Map<MinutesFeedbackTarget, MinutesFeedbackItemUiState>,) : MinutesTranscriptFeedbackUiState()
}
