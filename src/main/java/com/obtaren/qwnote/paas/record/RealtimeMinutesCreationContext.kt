package com.obtaren.qwnote.paas.record

/**
 * Pairs a request with its session id (RealtimeMinutesService.createSession's factories get it).
 */
data class RealtimeMinutesCreationContext(
    val sessionId: String,
    val request: RealtimeMinutesRequest,
)
