/*
 * Holds a MIME type paired with an optional character encoding.
 */
package com.obtaren.qwnote.webview.utils

data class QNWebMimeType(
    val mimeType: String, // MIME类型
    val encoding: String? // 编码
)
