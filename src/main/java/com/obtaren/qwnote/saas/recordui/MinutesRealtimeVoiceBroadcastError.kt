/*
 * Pairs a QNError with whether enabling or disabling had been requested.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.base.utils.QNError

internal data class MinutesRealtimeVoiceBroadcastError(
    val enableRequested: Boolean,
    val error: QNError,
)
