/*
 * Carries a requested minutes playback time change, tagged with a request id.
 */
package com.obtaren.qwnote.saas.detail

internal data class MinutesCurrentTimeChangeRequest(
    val requestId: Long,
    val currentTimeMs: Long?,
    val isJumpTranscribeText: Boolean,
    val preferStartTimeEqualSeekTime: Boolean,
)
