/*
 * Holds one page of paragraph translations; nextCursor and nextStartTimeMs default to null and
 * hasNext to false when no further page is given.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesTranslatePage(
    val translations: List<MinutesParagraphTranslation>,
    val nextCursor: Long? = null,
    val nextStartTimeMs: Long? = null,
    val hasNext: Boolean = false
)
