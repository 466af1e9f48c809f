/*
 * Pairs a file with its MIME type. Its extension comes from the matching ImageFormat entry, or
 * "jpg" when none matches.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

import java.io.File

data class RemoteImageFile(
    val file: File,
    val mimeType: String,
) {
    val extension: String
        get() = ImageFormat.entries.firstOrNull { it.mimeType == mimeType }?.extension ?: "jpg"
}
