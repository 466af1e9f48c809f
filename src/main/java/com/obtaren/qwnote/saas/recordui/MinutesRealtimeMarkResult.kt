/*
 * Holds the outcome of a realtime note action, with an optional mark and error code and message.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeMinutesMark

data class MinutesRealtimeMarkResult(
    val action: MinutesRealtimeNoteAction,
    val mark: RealtimeMinutesMark? = null,
    val errorCode: String = "",
    val errorMessage: String = ""
)
