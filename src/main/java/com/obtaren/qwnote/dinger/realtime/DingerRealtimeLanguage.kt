/*
 * Describes one realtime language. Only key and commerceAvailable are required; the descriptive
 * fields default to empty.
 */
package com.obtaren.qwnote.dinger.realtime

data class DingerRealtimeLanguage(
    val key: String,
    val commerceAvailable: Boolean,
    val name: String = "",
    val nativeName: String = "",
    val tips: String = "",
    val matchId: String = "",
)
