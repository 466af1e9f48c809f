package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.base.utils.QNError

/**
 * State of the realtime-record creation launch flow.
 */
data class MinutesRealtimeCreationState(
    val status: MinutesRealtimeCreationStatus = MinutesRealtimeCreationStatus.IDLE,
    /** Error from the creation flow, if any. */
    val error: QNError? = null,
    /** Whether device-source recording is currently active. */
    val deviceRecordingActive: Boolean = false
) {
    /** Code of [error], or empty when there is none. */
    val errorCode: String get() = error?.code ?: ""

    /** Reason of [error], or empty when there is none. */
    val errorMessage: String get() = error?.reason ?: ""
}
