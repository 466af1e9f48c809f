/*
 * Item transform that returns a copy of a feedback item marked as submitting.
 */
package com.obtaren.qwnote.saas.detail.transcript

internal object MarkFeedbackSubmitting : Function1<MinutesFeedbackItemUiState, MinutesFeedbackItemUiState> {
    override fun invoke(item: MinutesFeedbackItemUiState): MinutesFeedbackItemUiState {
        return item.copy(submitting = true)
    }
}
