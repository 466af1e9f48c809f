/*
 * Carries one event's type and snapshot, with reason and error details defaulting to empty or
 * zero.
 */
package com.obtaren.qwnote.dinger

data class DingerAudioEvent(
    val type: DingerAudioEventType,
    val snapshot: DingerAudioSnapshot,
    val reason: String = "",
    val errorCode: Int = 0,
    val errorMessage: String = ""
)
