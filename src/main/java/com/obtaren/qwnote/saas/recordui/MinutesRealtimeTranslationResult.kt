/*
 * Immutable value describing a realtime translation outcome; every field defaults to null or
 * false, so callers set only the fields that apply.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.record.RealtimeTranslationConfig
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode

data class MinutesRealtimeTranslationResult(
    val config: RealtimeTranslationConfig? = null,
    val enableRequested: Boolean = false,
    val modeSwitchTarget: RealtimeTranslationMode? = null,
    val viewModeAutoAdjusted: Boolean = false,
    val error: QNError? = null
)
