/*
 * Holds a realtime location status, which defaults to HIDDEN, and an optional location.
 */
package com.obtaren.qwnote.dinger.location

data class DingerRealtimeLocationState(
    val status: DingerRealtimeLocationStatus = DingerRealtimeLocationStatus.HIDDEN,
    val location: DingerLocation? = null
)
