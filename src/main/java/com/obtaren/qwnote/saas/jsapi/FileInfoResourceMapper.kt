/*
 * Wraps the WebView's local resource registration as a String-to-String mapper for file paths.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.webview.LiteWebView

internal class FileInfoResourceMapper(
    private val webView: LiteWebView,
) : (String) -> String {
    override fun invoke(path: String): String = webView.registerLocalResource(path)
}
