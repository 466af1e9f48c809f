/*
 * Value type for a note mark at a time offset, with other fields defaulting to empty or zero.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeMinutesMark(
    val noteId: String,
    val relativeTimeMs: Long,
    val content: String = "",
    val state: Int = 0,
    val noteType: Int = 0,
)
