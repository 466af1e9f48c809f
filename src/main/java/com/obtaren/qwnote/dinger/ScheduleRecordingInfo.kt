package com.obtaren.qwnote.dinger

/**
 * The device's schedule recording state: its current time in seconds, the rules it holds and the
 * whole response body as a string map.
 */
data class ScheduleRecordingInfo(
    val currentSeconds: Long,
    val params: List<ScheduleRecordingItem>,
    val raw: Map<String, String>,
)
