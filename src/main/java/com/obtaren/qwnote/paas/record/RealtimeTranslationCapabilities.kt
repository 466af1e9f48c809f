/*
 * Immutable value grouping three lists of translation languages with a default source language
 * string and an optional message.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeTranslationCapabilities(
    val defaultSourceLanguage: String,
    val sourceLanguages: List<RealtimeTranslationLanguage>,
    val targetLanguages: List<RealtimeTranslationLanguage>,
    val bidirectionalLanguages: List<RealtimeTranslationLanguage>,
    val unavailableMessage: String = "",
)
