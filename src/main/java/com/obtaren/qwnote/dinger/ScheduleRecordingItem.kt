package com.obtaren.qwnote.dinger

/** One scheduled recording rule of the device: its id and the start and end of its window, in seconds. */
data class ScheduleRecordingItem(
    val sid: Int,
    val startSeconds: Long,
    val endSeconds: Long,
)
