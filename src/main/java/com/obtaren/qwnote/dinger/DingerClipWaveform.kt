/*
 * Immutable value pairing a duration in milliseconds with a list of float amplitudes.
 */
package com.obtaren.qwnote.dinger

data class DingerClipWaveform(
    val durationMs: Long,
    val amplitudes: List<Float>,
)
