/*
 * Carries an optional realtime create request for opening the home screen.
 */
package com.obtaren.qwnote.saas.home

import com.obtaren.qwnote.saas.recordui.MinutesRealtimeCreateRequest

data class MinutesHomeRealtimeOpenRequest(
    val createRequest: MinutesRealtimeCreateRequest? = null,
)
