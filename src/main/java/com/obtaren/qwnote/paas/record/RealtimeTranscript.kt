/*
 * Holds one realtime transcript or translation segment.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeTranscript(
    val sequence: Long,
    val text: String,
    val `final`: Boolean,
    val startMs: Long = 0,
    val endMs: Long = 0,
    val stableText: String = text,
    val dynamicText: String = "",
    val translatedText: String = "",
    val translatedStableText: String = translatedText,
    val translatedDynamicText: String = "",
    val isTranslationResult: Boolean = false,
    val translationLanguage: String = "",
    val translationIndex: Long = -1,
    val translationMode: RealtimeTranslationMode? = null,
    val timestamp: Long? = null
)
