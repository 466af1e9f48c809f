/*
 * One translation language entry; omitted text fields default empty, commerceAvailable defaults
 * true.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeTranslationLanguage(
    val key: String,
    val name: String,
    val nativeName: String = "",
    val tips: String = "",
    val matchId: String = "",
    val commerceAvailable: Boolean = true,
)
