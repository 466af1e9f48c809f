package com.obtaren.qwnote.webview.jsapi.plugin

/**
 * The image types the remote image store keeps: its MIME type, the extension saved files get and
 * the URL extensions that name it.
 */
enum class ImageFormat(
    val mimeType: String,
    val extension: String,
    val acceptedExtensions: Set<String>,
) {
    JPEG("image/jpeg", "jpg", setOf("jpg", "jpeg")),
    PNG("image/png", "png", setOf("png")),
    GIF("image/gif", "gif", setOf("gif")),
    WEBP("image/webp", "webp", setOf("webp")),
    BMP("image/bmp", "bmp", setOf("bmp")),
}
