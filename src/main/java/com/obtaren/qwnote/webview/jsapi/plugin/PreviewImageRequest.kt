/*
 * Holds the parameters of an image preview request: the URLs, the starting index and two button
 * flags.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

data class PreviewImageRequest(
    val imageUrls: List<String>,
    val initialIndex: Int,
    val showRemoveButton: Boolean,
    val showDownload: Boolean,
)
