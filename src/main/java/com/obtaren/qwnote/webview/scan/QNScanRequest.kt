/*
 * Carries the prompt text shown for one scan request.
 */
package com.obtaren.qwnote.webview.scan

data class QNScanRequest(
    val prompt: String,
)
