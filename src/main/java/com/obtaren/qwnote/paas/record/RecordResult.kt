/*
 * Outcome of a recording: audio path, duration in milliseconds and its source.
 */
package com.obtaren.qwnote.paas.record

data class RecordResult(
    val audioPath: String,
    val durationMs: Long,
    val source: RecordSource,
)
