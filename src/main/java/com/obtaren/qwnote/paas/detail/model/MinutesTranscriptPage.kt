/*
 * One page of transcript paragraphs; nextCursor is null and hasNext false unless set.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesTranscriptPage(
    val paragraphs: List<MinutesParagraph>,
    val nextCursor: Long? = null,
    val hasNext: Boolean = false,
)
