/*
 * Holds one feedback form's state: the chosen feedback, its selectable tags and whether a
 * submission is in progress.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTag
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptFeedback

/**
 * Because submitting defaults to false, a newly built state starts idle.
 */
data class MinutesFeedbackItemUiState(
    val selection: MinutesTranscriptFeedback,
    val tags: List<MinutesFeedbackTag>,
    val submitting: Boolean = false,
)
