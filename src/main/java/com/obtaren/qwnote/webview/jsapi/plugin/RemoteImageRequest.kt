/*
 * Holds the single image URL that a remote image request targets.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

data class RemoteImageRequest(
    val imageUrl: String,
)
