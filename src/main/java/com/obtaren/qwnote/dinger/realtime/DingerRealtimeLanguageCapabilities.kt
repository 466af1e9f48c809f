/*
 * Groups the source, target and bidirectional language lists with a default source language and an
 * unavailable message.
 */
package com.obtaren.qwnote.dinger.realtime

data class DingerRealtimeLanguageCapabilities(
    val defaultSourceLanguage: String,
    val sourceLanguages: List<DingerRealtimeLanguage>,
    val targetLanguages: List<DingerRealtimeLanguage>,
    val bidirectionalLanguages: List<DingerRealtimeLanguage>,
    val unavailableMessage: String,
)
