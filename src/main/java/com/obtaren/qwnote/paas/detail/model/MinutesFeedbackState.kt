/*
 * Holds one chosen transcript feedback together with its feedback tags.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesFeedbackState(
    val selection: MinutesTranscriptFeedback,
    val tags: List<MinutesFeedbackTag>,
)
