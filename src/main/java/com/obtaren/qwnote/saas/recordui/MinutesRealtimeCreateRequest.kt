/*
 * Wraps one RealtimeMinutesRequest; MinutesRealtimeCreateIntent converts to and from it.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeMinutesRequest

data class MinutesRealtimeCreateRequest(
    val request: RealtimeMinutesRequest
)
