/*
 * Pairs a DingerSession with a RecordingStatusListener as one immutable value with structural
 * equality.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.RecordingStatusListener

internal data class DingerRecordingObservation(
    val session: DingerSession,
    val listener: RecordingStatusListener
)
