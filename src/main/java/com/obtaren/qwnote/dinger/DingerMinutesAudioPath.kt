/*
 * Immutable value holding a minutes ID with three path strings; equality compares all four fields.
 */
package com.obtaren.qwnote.dinger

data class DingerMinutesAudioPath(
    val minutesId: String,
    val path: String,
    val audioPath: String,
    val doaPath: String
)
