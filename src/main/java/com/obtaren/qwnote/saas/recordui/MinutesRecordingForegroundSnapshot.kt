/*
 * Groups an optional realtime minutes session, dinger session and dinger status into one value;
 * each may be null independently.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.dinger.DingerRecordingStatus
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession

internal data class MinutesRecordingForegroundSnapshot(
    val realtimeSession: RealtimeMinutesSession?,
    val dingerSession: DingerSession?,
    val dingerStatus: DingerRecordingStatus?,
)
