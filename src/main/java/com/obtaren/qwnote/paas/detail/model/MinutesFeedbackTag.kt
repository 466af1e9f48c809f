/*
 * Pairs a feedback tag key with its text.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesFeedbackTag(
    val key: String,
    val text: String,
)
