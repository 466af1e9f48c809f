/*
 * Pairs a URL with the LiteWebView holding that page.
 */
package com.obtaren.qwnote.webview

internal data class CachedWebPage(
    val url: String,
    val webView: LiteWebView
)
