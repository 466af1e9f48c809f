/*
 * Holds a recording's mutable status, with each field defaulting to an empty string, zero or
 * false.
 */
package com.obtaren.qwnote.dinger

data class DingerRecordingStatus(
    var audioStatus: String = "",
    var fid: String = "",
    var durationMs: Int = 0,
    var action: String = "",
    var incognitoMode: Boolean = false,
    var incognitoTranscriptRetained: Boolean = false,
)
