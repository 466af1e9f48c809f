/*
 * A translation language with its key, native and localized names, and availability.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesTranslateLanguage(
    val key: String,
    val nativeName: String,
    val localizedName: String,
    val available: Boolean,
)
