package com.obtaren.qwnote.paas.record

/**
 * Internal to this module; pairs a request with its session id.
 */
internal data class RealtimeMinutesCreationContext(
    val sessionId: String,
    val request: RealtimeMinutesRequest,
)
