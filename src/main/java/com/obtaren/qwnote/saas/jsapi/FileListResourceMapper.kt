/*
 * Wraps the WebView's local resource registration as a String-to-String mapper for file list
 * paths.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.webview.LiteWebView

internal class FileListResourceMapper(
    private val webView: LiteWebView,
) : (String) -> String {
    override fun invoke(path: String): String = webView.registerLocalResource(path)
}
