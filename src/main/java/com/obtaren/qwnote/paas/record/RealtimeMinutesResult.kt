/*
 * Value type pairing a minutes id with its result URL.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeMinutesResult(
    val minutesId: String,
    val resultUrl: String,
)
