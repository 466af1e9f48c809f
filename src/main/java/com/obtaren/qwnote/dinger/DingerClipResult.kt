/*
 * Immutable value with an output path, duration, file size, a list of millisecond values and a
 * smart flag.
 */
package com.obtaren.qwnote.dinger

data class DingerClipResult(
    val outputPath: String,
    val durationMs: Long,
    val fileSize: Long,
    val blankRangesMs: List<Long>,
    val smart: Boolean,
)
