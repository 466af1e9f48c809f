/*
 * Holds the text to share through the system and an optional subject.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

data class SystemTextShareRequest(
    val subject: String?,
    val text: String,
)
