package com.obtaren.qwnote.webview.cookie

/**
 * 内部使用的平台写入请求。
 */
internal data class WebViewCookieWriteRequest(
    val origin: String,
    val header: String,
)
