/*
 * Pairs a session id with the reason that session ended.
 */
package com.obtaren.qwnote.saas.recordui

internal data class MinutesRealtimeTermination(
    val sessionId: String,
    val reason: MinutesRealtimeTerminationReason
)
