/*
 * Holds the realtime translation view mode and the headset auto-speech flag, and round-trips them
 * through a Bundle under two fixed keys; writeTo stores the mode as its persisted string and from
 * reads it back.
 */
package com.obtaren.qwnote.saas.recordui

import android.os.Bundle

data class MinutesRealtimeTranslationViewSettings(
    val viewMode: MinutesRealtimeTranslationViewMode = MinutesRealtimeTranslationViewMode.LINE_BY_LINE,
    val autoSpeechOnHeadset: Boolean = true
) {
    fun writeTo(bundle: Bundle) {
        bundle.putString(KEY_VIEW_MODE, viewMode.persistedValue)
        bundle.putBoolean(KEY_AUTO_SPEECH_ON_HEADSET, autoSpeechOnHeadset)
    }

    companion object {
        /**
         * A null bundle, absent key or unknown string falls back to LINE_BY_LINE; the headset flag
         * defaults to true, even for a null bundle, since null != false is true.
         */
        fun from(bundle: Bundle?): MinutesRealtimeTranslationViewSettings {
            return MinutesRealtimeTranslationViewSettings(
                viewMode = MinutesRealtimeTranslationViewMode.values().firstOrNull { it.persistedValue == bundle?.getString(KEY_VIEW_MODE) }
                    ?: MinutesRealtimeTranslationViewMode.LINE_BY_LINE,
                autoSpeechOnHeadset = bundle?.getBoolean(KEY_AUTO_SPEECH_ON_HEADSET, true) != false
            )
        }

        private const val KEY_VIEW_MODE = "minutes_realtime_translation_view_mode"
        private const val KEY_AUTO_SPEECH_ON_HEADSET = "minutes_realtime_translation_auto_speech_on_headset"
    }
}
